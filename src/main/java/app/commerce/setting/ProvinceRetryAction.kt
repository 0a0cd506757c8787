/*
 * Retry callback for province errors; invoking it calls registerDevice with a LoginRedirect.
 */
package app.commerce.setting

import app.ui.base.LoginRedirect

class ProvinceRetryAction(val observer: EditCommerceProvinceObserver<*>) : () -> Unit {

    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }

}
