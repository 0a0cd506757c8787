/*
 * Error-dialog callback that makes the observer's activity view model register the device with a
 * LoginRedirect built from that activity.
 */
package app.auth.changepassword

import app.ui.base.LoginRedirect
import kotlin.jvm.internal.Lambda

class ChangePasswordAction(private val observer: ChangePasswordStateObserver) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
