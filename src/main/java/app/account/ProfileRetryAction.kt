package app.account

/**
 * Retry handler for profile errors; it passes createRedirectLogout to the view model.
 */
class ProfileRetryAction(private val observer: ProfileObserver) : () -> Unit {
    override fun invoke() {
        val current = observer.fragment
        current.viewModel.refreshProfile(current.createRedirectLogout())
    }
}
