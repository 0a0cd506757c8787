/*
 * Retry callback for list errors; invoking it calls the view model's registerDevice.
 */
package app.agent.registration

import app.ui.base.LoginRedirect

class ReloadAgentsAction(private val observer: AgentListObserver<*>) : () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
