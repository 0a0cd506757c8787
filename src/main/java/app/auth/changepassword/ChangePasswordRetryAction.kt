/*
 * Retry callback for a RetryObserver: invoking it makes the observer's activity view model
 * register the device with a LoginRedirect for that activity.
 */
package app.auth.changepassword

import app.ui.base.LoginRedirect
import com.wellanix.android.ui.auth.changepassword.ChangePasswordActivity
import kotlin.jvm.internal.Lambda

class ChangePasswordRetryAction(private val observer: ChangePasswordActivity.RetryObserver) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
