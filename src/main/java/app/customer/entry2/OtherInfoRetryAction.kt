package app.customer.entry2

/**
 * Retry action for the error display: re-registers the device with the fragment's login
 * redirect.
 */
class OtherInfoRetryAction(private val observer: OtherInformationStateObserver) : () -> Unit {
    override fun invoke() {
        observer.fragment.run {
            viewModel.registerDevice(createRedirect())
        }
    }
}
