/*
 * Stores the picked year index on BalanceFilterActivity and shows that year's name in etYear,
 * using the MonthSheet pick contract.
 */
package app.balance.filter

import androidx.appcompat.widget.AppCompatEditText
import app.ui.month.MonthSheet
import com.wellanix.android.R
import com.wellanix.android.ui.balance.filter.BalanceFilterActivity

class BalanceFilterYearListener(private val activity: BalanceFilterActivity) : MonthSheet.MonthPickListener {

    override fun onSelected(pos: Int) {
        activity.selectedYear = pos
        // pos must lie within yearNames, or the lookup throws.
        activity.findViewById<AppCompatEditText>(R.id.etYear).setText(activity.yearNames[pos])
    }

}
