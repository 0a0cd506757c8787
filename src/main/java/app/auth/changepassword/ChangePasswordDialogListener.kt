package app.auth.changepassword

import app.confirm.ConfirmSheet
import com.wellanix.android.ui.auth.changepassword.ChangePasswordActivity

class ChangePasswordDialogListener(private val activity: ChangePasswordActivity) :
    ConfirmSheet.ConfirmListener {
    /**
     * Confirming the success sheet exits the change-password screen.
     */
    override fun onConfirm() {
        activity.exit()
    }

    override fun onDeny() {
        // do nothing
    }
}
