/*
 * This is the purchase-list retry: it calls the view model's registerDevice with a LoginRedirect
 * for the observer's activity.
 */
package app.mart.purchase.ui

import app.ui.base.LoginRedirect

class PurchaseRetryAction(private val observer: PurchaseResultObserver) : () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
