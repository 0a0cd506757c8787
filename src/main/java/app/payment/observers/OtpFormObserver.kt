/*
 * Drives the OTP form of the second payment screen from a DataWrapper result. LOADING shows the
 * spinner. SUCCESS fills in the phone number and swaps the send button for the OTP input. ERROR
 * shows the message with a retry that registers the device again.
 */
package app.payment.observers

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Otp

/**
 * Observer to catch results of get phone number request and make necessary interaction on view.
 */
class OtpFormObserver(private val fragment: SecondPaymentFragment) :
    Observer<Any?> {
    override fun onChanged(otpResponse: Any?) {
        // The value must be a DataWrapper: any other type throws ClassCastException, and a null
        // value throws at the !! below.
        val wrapper: DataWrapper<*>? = otpResponse as DataWrapper<*>?
        when (wrapper!!.status) {
            DataWrapper.Status.LOADING -> fragment.showLoading()
            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()
                // SUCCESS with null data only hides loading and leaves the form as it was.
                val otp: Otp? = wrapper.data as Otp?
                if (otp != null) {
                    // Each view is looked up in the fragment's root view, so requireView throws if
                    // that view has not been created.
                    val tvPhoneNumber: AppCompatTextView = fragment.requireView()
                        .findViewById(R.id.tvPhoneNumber)
                    tvPhoneNumber.setText(otp.phoneNumber)
                    val etOtp: AppCompatEditText = fragment.requireView()
                        .findViewById(R.id.etOtp)
                    etOtp.setVisibility(View.VISIBLE)
                    val llPhoneNumber: LinearLayout = fragment.requireView()
                        .findViewById(R.id.llPhoneNumber)
                    llPhoneNumber.setVisibility(View.VISIBLE)
                    val btnSendOtp: AppCompatButton = fragment.requireView()
                        .findViewById(R.id.btnSendOtp)
                    // GONE also removes the button's layout space, unlike INVISIBLE.
                    btnSendOtp.setVisibility(View.GONE)
                }
            }
            DataWrapper.Status.ERROR -> {
                fragment.dismissLoading()
                val message: String? = wrapper.errorMessage
                // An error with a null message shows nothing; the retry lambda calls
                // registerDevice with the fragment's redirect.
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
