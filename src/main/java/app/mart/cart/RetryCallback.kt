package app.mart.cart

/**
 * Retry action for a failed stock lookup. It asks the view model to redirect using the sheet's
 * redirect.
 */
class RetryCallback(
    private val stockObserver: StockObserver
) : () -> Unit {

    override fun invoke() {
        stockObserver.sheet.viewModel.redirect(stockObserver.sheet.createRedirect())
    }
}
