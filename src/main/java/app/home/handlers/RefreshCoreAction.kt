package app.home.handlers

/**
 * Action of the session-timeout sheet for menu errors: logs out through registerDevice and
 * returns to the login screen, as RefreshHomeAction does.
 */
class RefreshCoreAction(private val owner: CoreStateObserver) : () -> Unit {
    override fun invoke() {
        owner.fragment.viewModel.registerDevice(owner.fragment.createRedirect())
    }
}
