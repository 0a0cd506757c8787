package app.customer.entry2

/**
 * Reloads with the fragment's request params as they stand when invoked.
 */
class AddressProfessionRetryAction(private val observer: AddressProfessionOptionsObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.viewModel.reload(observer.fragment.requestParams)
    }
}
