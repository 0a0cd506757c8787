package app.mart.home

/**
 * Retry hands the fragment's login redirect to viewModel.registerDevice. It does not request the banners
 * again.
 */
class BannerRetryAction(private val observer: BannerStateObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.viewModel.registerDevice(observer.fragment.createRedirect())
    }
}
