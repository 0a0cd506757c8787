/*
 * Clears the password error state as soon as the password field holds text: it hides the error
 * label and gives the password container a green rounded border. Only afterTextChanged acts; the
 * other two callbacks do nothing.
 */
package app.customer.entry2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R

class PasswordTextWatcher(val fragment: PreviewCustomerFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // Emptying the field again does not bring the error back.
        if (editable != null && editable.isNotEmpty()) {
            val tvPasswordError = fragment.requireView().findViewById<AppCompatTextView>(R.id.tvPasswordError)
            tvPasswordError.visibility = View.GONE

            fragment.requireView().findViewById<LinearLayout>(R.id.llPassword)
                    .setBackgroundResource(R.drawable.bg_rounded_border_green)
        }
    }


}
