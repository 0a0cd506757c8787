package app.auth.changepassword

import app.confirm.ConfirmSheet
import com.wellanix.android.ui.auth.changepassword.ChangePasswordActivity

class ChangePasswordDialogListener(private val activity: ChangePasswordActivity) :
    ConfirmSheet.ConfirmListener {
    /**
     * Confirming the success sheet leaves the change-password screen the way Back does (from login:
 * log out to the login screen).
     */
    override fun onConfirm() {
        activity.onBackPressed()
    }

    override fun onDeny() {
        // do nothing
    }
}
