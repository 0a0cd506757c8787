/*
 * Confirmation handling for the second payment screen: each status toggles the fragment's loading
 * indicator. Success passes eCash and token to listener.onConfirm before dismissing, and error
 * offers a device re-registration retry.
 */
package app.payment.observers

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.data.transaction.Otp

/**
 * Payment Status Observer
 */
class PaymentStatusObserver(private val fragment: SecondPaymentFragment) :
    Observer<Any?> {
    override fun onChanged(otpResponse: Any?) {
        // A null value, or one that is not a DataWrapper, throws here or at the !!, so the source
        // LiveData must emit only DataWrapper values.
        val wrapper: DataWrapper<*>? = otpResponse as DataWrapper<*>?
        when (wrapper!!.status) {
            DataWrapper.Status.LOADING -> fragment.showLoading()
            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()
                val otp: Otp? = wrapper.data as Otp?
                if (otp != null) {
                    val ecash = otp.eCash
                    val token = otp.token
                    fragment.listener?.onConfirm(ecash, token)
                    fragment.dismiss()
                }
            }
            DataWrapper.Status.ERROR -> {
                fragment.dismissLoading()
                val message: String? = wrapper.errorMessage
                if (message != null) {
                    fragment.showError(message) {
                        fragment.viewModel.registerDevice(fragment.createRedirect())
                    }
                }
            }
            else -> {}
        }
    }
}
