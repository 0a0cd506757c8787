/*
 * Stores the picked year index on the filter screen and shows that year in its year field.
 */
package app.commerce.transaction.ui

import androidx.appcompat.widget.AppCompatEditText
import app.ui.month.MonthSheet
import com.wellanix.android.R
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionFilterActivity

class YearSelectListener(private val filterActivity: CommerceTransactionFilterActivity):
        MonthSheet.MonthPickListener {
    override fun onSelected(number: Int) {
        // An out-of-range number throws on the lookup below, after yearIndex is already set.
        filterActivity.yearIndex = number
        filterActivity.findViewById<AppCompatEditText>(R.id.etYear).setText(filterActivity.years[number])
    }
}
