/*
 * Writes the date chosen in a DatePickerDialog into the fragment's shared dateOfBirth Calendar. It
 * then shows that date in the date-of-birth field, formatted in the language the view model
 * reports.
 */
package app.customer.entry2

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.ui.customer.entry.CustomerInformationFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BirthDateSetListener(val fragment: CustomerInformationFragment) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months run 0–11, as Calendar.MONTH does, so the values pass straight through;
        // picking 5 March 1990 gives month 2 and, in an English locale, the text "05 March 1990".
        fragment.dateOfBirth.set(Calendar.YEAR, year)
        fragment.dateOfBirth.set(Calendar.MONTH, month)
        fragment.dateOfBirth.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        (fragment.findCachedViewById(R.id.etDateOfBirth) as TextInputEditText).setText(
            SimpleDateFormat("dd MMMM yyyy", Locale(fragment.viewModel.getLanguage())).format(fragment.dateOfBirth.time)
        )
    }
}
