/*
 * Stores the picked start date on the search screen and shows it in the start-date field.
 */
package app.sale.ui

import androidx.appcompat.widget.AppCompatEditText
import app.calendar.filter.CalendarFilterSheet
import com.wellanix.android.R
import com.wellanix.android.ui.sale.SearchSaleActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StartDatePickedListener(private val activity: SearchSaleActivity) : CalendarFilterSheet.CalendarSelectionListener {

    override fun onDateChosen(date: Long) {
        // Kept as epoch milliseconds. The display uses the default time zone, with the month name
        // in the activity's locale.
        activity.startDate = date
        activity.findViewById<AppCompatEditText>(R.id.etStartDate).setText(SimpleDateFormat("dd MMMM yyyy", Locale(activity.localeCode)).format(Date(date)))
    }
}
