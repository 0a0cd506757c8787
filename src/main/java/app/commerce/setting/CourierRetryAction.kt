/*
 * Retry callback for courier errors; invoking it calls registerDevice with a LoginRedirect.
 */
package app.commerce.setting

import app.ui.base.LoginRedirect

class CourierRetryAction(val observer: CourierObserver<*>) : () -> Unit {

    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }

}
