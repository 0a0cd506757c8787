/*
 * Watches the password field of PasswordSheet and, once it holds any text, hides the error and
 * turns the border green.
 */
package app.payment.sheet

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R

class PasswordTextWatcher(private val sheet: PasswordSheet) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        s?.let { edt ->
            if (edt.count() != 0) {
                // INVISIBLE rather than GONE keeps the error's space in the layout.
                sheet.requireView().findViewById<AppCompatTextView>(R.id.tvPasswordError).visibility = View.INVISIBLE
                sheet.requireView().findViewById<LinearLayout>(R.id.llPassword).setBackgroundResource(R.drawable.bg_rounded_border_green)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
