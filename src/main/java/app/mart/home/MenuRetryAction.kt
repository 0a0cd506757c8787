package app.mart.home

/**
 * Retry hands the fragment's redirection to viewModel.handleError. It does not request the menus
 * again.
 */
class MenuRetryAction(private val observer: MenuStateObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.viewModel.handleError(observer.fragment.redirection())
    }
}
