package app.main.observers

import app.ui.base.LoginRedirect

/**
 * Retry action for menu errors: registers the device again with a LoginRedirect.
 */
class OpenMartAction(private val observer: MenuObserver) : () -> Unit {

    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
