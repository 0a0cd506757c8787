/*
 * Retry for SaleStateObserver errors: asks the view model to register the device, passing a login
 * redirect.
 */
package app.sale.ui

import app.ui.base.LoginRedirect

class ReloadSaleAction(private val observer : SaleStateObserver) : () -> Unit{
    override fun invoke() {
        with(observer){
            activity.viewModel.registerDevice(LoginRedirect(activity))
        }
    }
}
