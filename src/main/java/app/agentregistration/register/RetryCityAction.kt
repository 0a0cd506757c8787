/*
 * Retry callback for city list errors; it re-registers the device with a LoginRedirect.
 */
package app.agentregistration.register

import app.ui.base.LoginRedirect

class RetryCityAction(private val observer: CityListObserver) : ()->Unit {

    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
