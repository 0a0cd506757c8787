package app.account

/**
 * Action of the session-timeout sheet for profile errors: logs out through registerDevice and
 * returns to the login screen.
 */
class ProfileRetryAction(private val observer: ProfileObserver) : () -> Unit {
    override fun invoke() {
        val current = observer.fragment
        current.viewModel.registerDevice(current.createRedirect())
    }
}
