package app.purchaseorder.callback

import app.ui.base.LoginRedirect

class ReloadOrderProductsAction(
    val owner: OrderProductStateObserver<*>
): () -> Unit {
    /**
     * Retrying re-runs device registration, with a LoginRedirect for this activity.
     */
    override fun invoke() {
        owner.activity.getViewModel().registerDevice(LoginRedirect(owner.activity))
    }
}
