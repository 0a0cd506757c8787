package app.customer.entry2

/**
 * Reloads with the fragment's request params as they are when invoked.
 */
class CustomerInfoSearchRetryAction(private val observer: SearchCustomerObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.run {
            viewModel.reload(requestParams)
        }
    }
}
