package app.mart.home

/**
 * Retry hands the fragment's redirection to viewModel.handleError. It does not request the banners
 * again.
 */
class BannerRetryAction(private val observer: BannerStateObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.viewModel.handleError(observer.fragment.redirection())
    }
}
