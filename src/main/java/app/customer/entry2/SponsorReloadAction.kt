package app.customer.entry2

/**
 * Retry callback that rebuilds the request and reloads the handler fragment's data.
 */
class SponsorReloadAction(private val handler: AddressProfessionListObserver) : () -> Unit {
    override fun invoke() {
        handler.fragment.viewModel.loadData(
            handler.fragment.buildRequest()
        )
    }
}
