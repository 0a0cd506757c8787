package app.customer.history

import androidx.appcompat.widget.AppCompatEditText
import app.ui.month.MonthSheet
import com.wellanix.android.R
import com.wellanix.android.ui.customer.history.HistoryCustomerFilterActivity

/**
 * Stores the picked index and shows its name. The index must be valid for activity.monthList.
 */
class MonthSelectListener(private val activity: HistoryCustomerFilterActivity) : MonthSheet.MonthPickListener {

    override fun onSelected(index: Int) {
        activity.monthIndex = index
        activity.findViewById<AppCompatEditText>(R.id.etMonth).setText(activity.monthList[index])
    }

}
