/*
 * Phone-number handler for the second payment screen, attached by CustomerObserver after its OTP
 * request. Success puts the OTP phone number in tvPhoneNumber and shows llPhoneNumber, leaving
 * etOtp and btnSendOtp alone, unlike OtpFormObserver.
 */
package app.payment.observers

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Otp

class PhoneVisibilityObserver(private val fragment: SecondPaymentFragment) :
    Observer<Any?> {
    override fun onChanged(otpResponse: Any?) {
        // A null emission, or one that is not a DataWrapper, throws before any view is touched.
        val wrapper: DataWrapper<*>? = otpResponse as DataWrapper<*>?
        when (wrapper!!.status) {
            DataWrapper.Status.LOADING -> fragment.showLoading()
            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()
                val otp: Otp? = wrapper.data as Otp?
                if (otp != null) {
                    val etPhoneNumber: AppCompatTextView = fragment.requireView()
                        .findViewById(R.id.tvPhoneNumber)
                    etPhoneNumber.setText(otp.phoneNumber)
                    val llPhoneNumber: LinearLayout = fragment.requireView()
                        .findViewById(R.id.llPhoneNumber)
                    llPhoneNumber.setVisibility(View.VISIBLE)
                }
            }
            DataWrapper.Status.ERROR -> {
                fragment.dismissLoading()
                val message: String? = wrapper.errorMessage
                // The error retry calls registerDevice on the fragment's viewModel with the
                // fragment's redirect.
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
