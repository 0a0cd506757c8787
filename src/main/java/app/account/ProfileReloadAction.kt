package app.account

/**
 * Action of the session-timeout sheet for logout errors: logs out through registerDevice and
 * returns to the login screen.
 */
class ProfileReloadAction(private val stateObserver: AccountStateObserver) : () -> Unit {
    override fun invoke() {
        val current = stateObserver.fragment
        current.viewModel.registerDevice(current.createRedirect())
    }
}
