/*
 * Retry callback for province list errors; it re-registers the device with a LoginRedirect.
 */
package app.agentregistration.register

import app.ui.base.LoginRedirect

class RetryProvinceAction(private val observer: ProvinceListObserver) : ()->Unit {

    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }

}
