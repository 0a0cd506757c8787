package app.home.handlers

/**
 * Callback given to showError; on the session-timeout sheet it logs out through registerDevice and
 * returns to the login screen.
 */
class RefreshHomeAction(private val owner: HomeStateObserver) : () -> Unit {
    override fun invoke() {
        owner.fragment.viewModel.registerDevice(owner.fragment.createRedirect())
    }
}
