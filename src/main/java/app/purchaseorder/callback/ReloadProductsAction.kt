/*
 * Retry action passed to showError; it re-runs device registration on the observer's activity view
 * model with a LoginRedirect.
 */
package app.purchaseorder.callback

import app.ui.base.LoginRedirect

class ReloadProductsAction(
    val observer: ProductStateObserver<*>
): () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
