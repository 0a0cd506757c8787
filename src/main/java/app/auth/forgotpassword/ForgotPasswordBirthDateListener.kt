/*
 * Date-picker callback that writes the picked date into the activity's shared calendar. It then
 * shows the date in etBirthDate as dd/MM/yyyy, using a locale built from the view model's
 * language.
 */
package app.auth.forgotpassword

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.ui.auth.forgotpassword.ForgotPasswordActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ForgotPasswordBirthDateListener(private val activity: ForgotPasswordActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        activity.calendar.set(Calendar.YEAR, year)
        // DatePicker and Calendar.MONTH are both zero-based, so the month is stored unchanged. For
        // example, March arrives as 2.
        activity.calendar.set(Calendar.MONTH, month)
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        activity.findViewById<TextInputEditText>(R.id.etBirthDate).setText(
            SimpleDateFormat(
                "dd/MM/yyyy",
                Locale(activity.viewModel.getLanguage())
            ).format(activity.calendar.time)
        )
    }

}
