/*
 * Opens the activity's date picker each time the view gains focus; losing focus does nothing.
 */
package app.auth.forgotpassword

import android.view.View
import com.wellanix.android.ui.auth.forgotpassword.ForgotPasswordActivity

class ForgotPasswordFocusListener(private val activity: ForgotPasswordActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.showDatePicker()
        }
    }

}
