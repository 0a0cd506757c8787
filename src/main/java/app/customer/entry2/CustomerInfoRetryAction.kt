package app.customer.entry2

/**
 * Reloads with the fragment's request params as they are at invoke time.
 */
class CustomerInfoRetryAction(private val observer: CustomerInformationStateObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.run {
            viewModel.reload(requestParams)
        }
    }
}
