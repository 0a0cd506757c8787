/*
 * This is the detail-load retry: it calls the view model's registerDevice with a LoginRedirect for
 * the observer's activity.
 */
package app.mart.purchase.ui

import app.ui.base.LoginRedirect

class PurchaseReloadAction(private val observer: PurchaseListObserver) : () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
