/*
 * This is the customer-search retry: it calls registerDevice on viewModel.value with a
 * LoginRedirect for the observer's activity.
 */
package mart.customer.select

import app.ui.base.LoginRedirect

class CustomerReloadAction(private val observer: CustomerStateObserver) : () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.value.registerDevice(LoginRedirect(observer.activity))
    }
}
