/*
 * Retry for CourierTypeObserver's error prompt: it calls registerDevice with a LoginRedirect for
 * that activity.
 */
package app.commerce.setting

import app.ui.base.LoginRedirect

class RetryCourierLoadAction(
        val observer: CourierTypeObserver<*>
) : () -> Unit {
    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
