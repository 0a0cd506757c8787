/*
 * Handles a pick from the month sheet for the year field. It stores the index on the activity and
 * shows yearList[index] in etYear, so the index must be in range.
 */
package app.customer.history

import androidx.appcompat.widget.AppCompatEditText
import app.ui.month.MonthSheet
import com.wellanix.android.R
import com.wellanix.android.ui.customer.history.HistoryCustomerFilterActivity

class YearSelectListener(private val activity: HistoryCustomerFilterActivity) : MonthSheet.MonthPickListener {

    override fun onSelected(index: Int) {
        activity.yearIndex = index
        activity.findViewById<AppCompatEditText>(R.id.etYear).setText(activity.yearList[index])
    }

}
