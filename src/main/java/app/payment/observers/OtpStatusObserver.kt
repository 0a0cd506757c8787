/*
 * Handles the OTP confirmation result on the e-money payment screen. On success it hands the OTP's
 * eCash and token to the fragment's listener and dismisses the fragment. On error it shows the
 * message with a retry that registers the device.
 */
package app.payment.observers

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.data.transaction.Otp

class OtpStatusObserver<T>(private val fragment: EmoneyPaymentFragment) :
    Observer<Any?> {
    override fun onChanged(otpResponse: Any?) {
        val wrapper: DataWrapper<*>? = otpResponse as DataWrapper<*>?
        when (wrapper!!.status) {
            DataWrapper.Status.LOADING -> fragment.showLoading()
            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()
                val otp: Otp? = wrapper.data as Otp?
                if (otp != null) {
                    val ecash = otp.eCash
                    val token = otp.token
                    // listener may be null; dismiss still runs, so the fragment closes without
                    // notifying anyone.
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
