/*
 * Drives the change-password screen from DataWrapper states. LOADING calls showLoading. SUCCESS
 * dismisses loading and shows a non-cancelable confirm sheet, and confirming it runs onBackPressed
 * through ChangePasswordDialogListener. ERROR dismisses loading and shows the error with a
 * ChangePasswordAction callback.
 */
package app.auth.changepassword

import androidx.lifecycle.Observer
import app.confirm.ConfirmSheet
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.R
import com.wellanix.android.ui.auth.changepassword.ChangePasswordActivity

class ChangePasswordStateObserver(val activity: ChangePasswordActivity) : Observer<DataWrapper<*>> {
    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.SUCCESS -> {
                activity.dismissLoading()
                // Every SUCCESS emission builds and shows a new sheet.
                ConfirmSheet.newInstance(
                    R.drawable.ic_sukses_colored,
                    R.string.change_password_success_title,
                    R.string.change_password_success_message,
                    0,
                    R.string.change_password_success_action_title,
                    ChangePasswordDialogListener(activity)
                ).apply {
                    setCancelable(false)
                    // The activity is named through the outer class, because inside apply `this`
                    // is the sheet.
                    show(this@ChangePasswordStateObserver.activity.supportFragmentManager)
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                // A null errorMessage shows no dialog, so only the loading is dismissed.
                t.errorMessage?.let { activity.showError(it, ChangePasswordAction(this)) }
            }
        }
    }

}
