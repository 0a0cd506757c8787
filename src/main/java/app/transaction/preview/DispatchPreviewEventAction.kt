/*
 * Retry action: re-registers the device through the observer activity's view model, redirecting
 * through LoginRedirect.
 */
package app.transaction.preview

import app.ui.base.LoginRedirect

class DispatchPreviewEventAction(private val observer: PreviewPaymentObserver) : () -> Unit {
    override fun invoke() {
        with(observer.activity) {
            viewModel.registerDevice(LoginRedirect(observer.activity))
        }
    }
}
