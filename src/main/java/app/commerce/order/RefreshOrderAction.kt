/*
 * When invoked, calls registerDevice on the activity view model with a LoginRedirect built from
 * the observer's activity.
 */
package app.commerce.order

import app.ui.base.LoginRedirect

class RefreshOrderAction(val observer: OrderListStateObserver): () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
