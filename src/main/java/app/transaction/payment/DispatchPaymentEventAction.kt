/*
 * Retry action: re-registers the device through the observer activity's presenter, redirecting
 * through LoginRedirect.
 */
package app.transaction.payment

import app.ui.base.LoginRedirect

class DispatchPaymentEventAction(private val observer: PaymentStatusObserver) : () -> Unit {
    override fun invoke() {
        with(observer.activity) {
            presenter.registerDevice(LoginRedirect(observer.activity))
        }
    }
}
