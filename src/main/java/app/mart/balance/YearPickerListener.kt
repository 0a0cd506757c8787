/*
 * Handles a MonthSheet pick for the year field: stores the index on the activity and shows
 * activity.years[position] in etYear, so position must index years.
 */
package app.mart.balance

import androidx.appcompat.widget.AppCompatEditText
import app.ui.month.MonthSheet
import com.wellanix.android.R
import com.wellanix.android.ui.mart.balance.MartBalanceFilterActivity

class YearPickerListener(private val activity: MartBalanceFilterActivity)

    : MonthSheet.MonthPickListener {

    override fun onSelected(position: Int) {
        activity.selectedYearIndex = position
        activity.findViewById<AppCompatEditText>(R.id.etYear).setText(activity.years[position])
    }
}
