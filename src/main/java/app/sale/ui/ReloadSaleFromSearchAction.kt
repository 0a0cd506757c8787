/*
 * Retry for SaleObserver errors: calls registerDevice on the view model with a login redirect for
 * the activity.
 */
package app.sale.ui

import app.ui.base.LoginRedirect

class ReloadSaleFromSearchAction(private val observer : SaleObserver<*>) : () -> Unit{
    override fun invoke() {
        with(observer){
            activity.viewModel.registerDevice(LoginRedirect(activity))
        }
    }
}
