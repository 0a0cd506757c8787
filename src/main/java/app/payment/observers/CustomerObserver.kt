/*
 * Reacts to the loaded customer on the second payment screen by storing its t and ci on the
 * fragment. For HNICASH or E-WALLET it then requests an OTP and lets PhoneVisibilityObserver show
 * the phone number.
 */
package app.payment.observers

import androidx.lifecycle.Observer
import com.wellanix.android.data.transaction.Customer

/**
 * Customer Observer
 */
class CustomerObserver(private val fragment: SecondPaymentFragment) :
    Observer<Customer?> {
    override fun onChanged(customer: Customer?) {
        if (customer != null) {
            // Both fields must be set before the requests below, because those requests read them
            // back from the fragment.
            fragment.customerId = customer.t
            fragment.customerCode = customer.ci
            // Any other payment method makes no request at all.
            if (fragment.paymentMethod == "HNICASH") {
                fragment.viewModel.requestOtpByChannel(
                    "", "",
                    null, fragment.customerId, fragment.customerCode
                )
                    .observe(fragment.viewLifecycleOwner, PhoneVisibilityObserver(fragment))
            } else if (fragment.paymentMethod == "E-WALLET") {
                fragment.viewModel.requestOtp(
                    "", "",
                    null, fragment.customerId, fragment.customerCode
                )
                    .observe(fragment.viewLifecycleOwner, PhoneVisibilityObserver(fragment))
            }
        }
    }
}
