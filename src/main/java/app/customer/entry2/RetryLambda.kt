package app.customer.entry2

class RetryLambda(val observer: SaveCustomerStateObserver<*>) : () -> Unit {

    /**
     * The customer id is read from the fragment when retry runs, not when built.
     */
    override fun invoke() {
        val fragment = observer.fragment
        fragment.viewModel.retry(fragment.customerId)
    }

}
