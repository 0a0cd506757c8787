package app.customer.entry2

/**
 * Reloads using the fragment's request params read at invoke time.
 */
class OtherInfoSearchRetryAction(private val observer: OtherInformationSearchObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.run {
            viewModel.reload(requestParams)
        }
    }
}
