package app.home.handlers

/**
 * Retry callback given to showError; reruns the home refresh with the fragment's refreshArgument.
 */
class RefreshHomeAction(private val owner: HomeStateObserver) : () -> Unit {
    override fun invoke() {
        owner.fragment.homeViewModel.refresh(owner.fragment.refreshArgument)
    }
}
