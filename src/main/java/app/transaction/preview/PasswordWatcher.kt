/*
 * Clears the password field's error state as the user types: after each edit that leaves text, it
 * hides the error label and sets the green rounded border on the container.
 */
package app.transaction.preview

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import com.wellanix.android.ui.transaction.preview.PreviewTransactionActivity

class PasswordWatcher(private val activity: PreviewTransactionActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // Empty or null text returns early, so clearing the field leaves the error label and
        // border unchanged.
        if ((editable?.length ?: 0) == 0) return

        val tvError = activity.findViewById<AppCompatTextView>(R.id.tvPasswordError)
        tvError.visibility = View.GONE

        val llPassword = activity.findViewById<LinearLayout>(R.id.llPassword)
        llPassword.setBackgroundResource(R.drawable.bg_rounded_border_green)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
