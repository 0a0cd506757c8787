package app.mart.home

/**
 * Retry hands the fragment's login redirect to viewModel.registerDevice. It does not request the menus
 * again.
 */
class MenuRetryAction(private val observer: MenuStateObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.viewModel.registerDevice(observer.fragment.createRedirect())
    }
}
