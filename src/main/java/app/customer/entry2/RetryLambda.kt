package app.customer.entry2

class RetryLambda(val observer: SaveCustomerStateObserver<*>) : () -> Unit {

    /**
     * The fragment's redirect is created when retry runs, not when built.
     */
    override fun invoke() {
        val fragment = observer.fragment
        fragment.viewModel.registerDevice(fragment.createRedirect())
    }

}
