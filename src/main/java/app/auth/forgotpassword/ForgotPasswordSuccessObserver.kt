/*
 * Reacts to the forgot-password request state. LOADING calls showLoading. SUCCESS dismisses
 * loading and shows a non-cancelable sheet whose confirm finishes the activity, and ERROR
 * dismisses loading and shows the message with an action that also finishes the activity.
 */
package app.auth.forgotpassword

import androidx.lifecycle.Observer
import app.confirm.ConfirmSheet
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.R
import com.wellanix.android.ui.auth.forgotpassword.ForgotPasswordActivity

class ForgotPasswordSuccessObserver(val activity: ForgotPasswordActivity) : Observer<DataWrapper<*>> {
    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.SUCCESS -> {
                activity.dismissLoading()
                // A new sheet is created and shown on every SUCCESS emission.
                ConfirmSheet.newInstance(
                    R.drawable.ic_sukses_colored,
                    R.string.forgot_password_success_title,
                    R.string.forgot_password_success_message,
                    0,
                    R.string.forgot_password_success_action_title,
                    ForgotPasswordDialogListener(activity)
                ).apply {
                    setCancelable(false)
                    // The activity is named through the outer class, since `this` inside apply is
                    // the sheet.
                    show(this@ForgotPasswordSuccessObserver.activity.supportFragmentManager)
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                // With a null errorMessage no dialog appears, and the activity stays open.
                t.errorMessage?.let {
                    activity.showError(it, ForgotPasswordFinishAction(this))
                }
            }
        }
    }
}
