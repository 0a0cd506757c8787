/*
 * Stores the picked month index on BalanceFilterActivity and shows that month's name in etMonth.
 */
package app.balance.filter

import androidx.appcompat.widget.AppCompatEditText
import app.ui.month.MonthSheet
import com.wellanix.android.R
import com.wellanix.android.ui.balance.filter.BalanceFilterActivity

class BalanceFilterMonthListener(private val activity: BalanceFilterActivity) : MonthSheet.MonthPickListener {

    override fun onSelected(pos: Int) {
        activity.selectedMonth = pos
        // pos must lie within monthNames, or the lookup throws.
        activity.findViewById<AppCompatEditText>(R.id.etMonth).setText(activity.monthNames[pos])
    }

}
