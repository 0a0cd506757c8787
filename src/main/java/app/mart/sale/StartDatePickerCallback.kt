/*
 * Handles the start date picked in the calendar sheet: it stores the millisecond value on the
 * filter activity, then shows it in the start-date field as day, full month name and year.
 */
package app.mart.sale

import android.widget.EditText
import app.calendar.filter.CalendarFilterSheet.CalendarSelectionListener
import com.wellanix.android.R
import com.wellanix.android.ui.mart.sale.MartSaleFilterActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StartDatePickerCallback(
        private val activity: MartSaleFilterActivity
) : CalendarSelectionListener {

    override fun onDateChosen(timeInMillis: Long) {
        // The raw value is kept on the activity; the text field only shows a formatted copy of it.
        activity.startDate = timeInMillis

        val etStartDate: EditText = activity.findViewById(R.id.etStartDate)
        val strLanguage: String = activity.viewModel.getLanguage()
        val date = Date()
        date.time = timeInMillis
        // The month name follows Locale(strLanguage), so the language from the view model sets the
        // month wording in the field.
        etStartDate.setText(SimpleDateFormat("dd MMMM yyyy", Locale(strLanguage)).format(date))
    }
}
