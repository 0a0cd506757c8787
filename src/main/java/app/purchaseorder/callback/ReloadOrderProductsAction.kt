/*
 * Retry action that re-runs device registration through the owner's activity view model, with a
 * LoginRedirect for that activity.
 */
package app.purchaseorder.callback

import app.ui.base.LoginRedirect

class ReloadOrderProductsAction(
    val owner: ProductOrderListStateObserver<*>
): () -> Unit {
    override fun invoke() {
        owner.activity.viewModel.registerDevice(LoginRedirect(owner.activity))
    }
}
