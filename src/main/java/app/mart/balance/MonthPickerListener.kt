package app.mart.balance

import androidx.appcompat.widget.AppCompatEditText
import app.ui.month.MonthSheet
import com.wellanix.android.R
import com.wellanix.android.ui.mart.balance.MartBalanceFilterActivity

class MonthPickerListener(private val activity: MartBalanceFilterActivity)

    : MonthSheet.MonthPickListener {

    /**
     * Stores the picked index, then shows monthList[position]; position must be a valid index into
     * months.
     */
    override fun onSelected(position: Int) {
        activity.selectedMonth = position
        activity.findViewById<AppCompatEditText>(R.id.etMonth)
                .setText(activity.monthList[position])
    }
}
