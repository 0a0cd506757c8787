/*
 * Retry callback for country errors; invoking it calls registerDevice with a LoginRedirect.
 */
package app.commerce.setting

import app.ui.base.LoginRedirect

class CountryRetryAction(val observer: EditCommerceCountryObserver<*>) : () -> Unit {

    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }

}
