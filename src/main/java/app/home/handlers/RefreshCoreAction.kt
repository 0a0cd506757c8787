package app.home.handlers

/**
 * Retry for menu errors; runs the same homeViewModel refresh as RefreshHomeAction.
 */
class RefreshCoreAction(private val owner: CoreStateObserver) : () -> Unit {
    override fun invoke() {
        owner.fragment.homeViewModel.refresh(owner.fragment.refreshArgument)
    }
}
