/*
 * Retry callback built from an AgentInfoObserver; it re-registers the device with a LoginRedirect.
 */
package app.agentregistration.register

import app.ui.base.LoginRedirect

class RetryOrderAction(private val observer: AgentInfoObserver<*>) : ()->Unit {

    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }

}
