package app.customer.entry2

/**
 * Reloads with the fragment's current request params when invoked.
 */
class OtherInfoRetryAction(private val observer: OtherInformationStateObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.run {
            viewModel.reload(requestParams)
        }
    }
}
