package app.main.observers

import app.ui.base.LoginRedirect

/**
 * Retry action for inbox errors: registers the device again with a LoginRedirect.
 */
class OpenHomeAction(private val observer: InboxObserver) : () -> Unit {

    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
