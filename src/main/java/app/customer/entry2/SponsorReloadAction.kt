package app.customer.entry2

/**
 * Retry action for the error display: re-registers the device with the fragment's login
 * redirect.
 */
class SponsorReloadAction(private val handler: AddressProfessionListObserver) : () -> Unit {
    override fun invoke() {
        handler.fragment.viewModel.registerDevice(
            handler.fragment.createRedirect()
        )
    }
}
