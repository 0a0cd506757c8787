package app.customer.entry2

/**
 * Retry action for the error display: re-registers the device with the fragment's login
 * redirect.
 */
class AddressProfessionRetryAction(private val observer: AddressProfessionOptionsObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.viewModel.registerDevice(observer.fragment.createRedirect())
    }
}
