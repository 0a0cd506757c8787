package app.account

/**
 * Retry handler for logout errors; it refreshes the profile through the view model.
 */
class ProfileReloadAction(private val stateObserver: AccountStateObserver) : () -> Unit {
    override fun invoke() {
        val current = stateObserver.fragment
        current.viewModel.refreshProfile(current.createRedirectLogout())
    }
}
