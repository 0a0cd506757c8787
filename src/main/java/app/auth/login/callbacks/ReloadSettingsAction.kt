/*
 * Retry action for LoginSuccessObserver errors; invoking it calls registerDevice with a
 * LoginRedirect for the observer's activity.
 */
package app.auth.login.callbacks

import app.ui.base.LoginRedirect

class ReloadSettingsAction(val owner: LoginSuccessObserver<*>) : () -> Unit {
    override fun invoke() {
        owner.activity.viewModel.registerDevice(
            LoginRedirect(
                owner.activity
            )
        )
    }
}
