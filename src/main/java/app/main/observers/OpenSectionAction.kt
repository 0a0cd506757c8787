package app.main.observers

import app.ui.base.LoginRedirect

/**
 * Retry action for version errors: registers the device again with a LoginRedirect.
 */
class OpenSectionAction(private val observer: VersionObserver) : () -> Unit {

    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
