package app.main.observers

import app.ui.base.LoginRedirect

/**
 * Retry action for banner errors: registers the device again with a LoginRedirect.
 */
class ReminderLambda(private val observer: BannerObserver) : () -> Unit {

    override fun invoke() {
        observer.activity.viewModel.registerDevice(LoginRedirect(observer.activity))
    }
}
