package app.mart.cart

/**
 * Retry action for a failed stock lookup. It registers the device through the view model with the
 * sheet's login redirect.
 */
class RetryCallback(
    private val stockObserver: StockObserver
) : () -> Unit {

    override fun invoke() {
        stockObserver.sheet.viewModel.registerDevice(stockObserver.sheet.createRedirect())
    }
}
