/*
 * Confirm-sheet listener: confirming finishes the forgot-password activity, and denying does
 * nothing.
 */
package app.auth.forgotpassword

import app.confirm.ConfirmSheet
import com.wellanix.android.ui.auth.forgotpassword.ForgotPasswordActivity

class ForgotPasswordDialogListener(private val activity: ForgotPasswordActivity) :
    ConfirmSheet.ConfirmListener {
    override fun onConfirm() {
        activity.finish()
    }

    override fun onDeny() {
        // do nothing
    }
}
