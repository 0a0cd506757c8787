/*
 * Retry action that calls the activity view model's registerDevice with a LoginRedirect for that
 * activity.
 */
package app.agentregistration.history

import app.ui.base.LoginRedirect

class ReloadHistoryLambda(private val observer: HistoryStateObserver<*>) : () -> Unit {

    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }

}
