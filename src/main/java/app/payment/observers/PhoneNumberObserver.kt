/*
 * Shows the phone number from an OTP result on the e-money payment screen. Success writes the
 * number into tvPhoneNumber and reveals llPhoneNumber. Loading and error update the spinner, and
 * error messages come with a retry that registers the device.
 */
package app.payment.observers

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Otp

class PhoneNumberObserver(private val fragment: EmoneyPaymentFragment) :
    Observer<Any?> {
    override fun onChanged(otpResponse: Any?) {
        val wrapper: DataWrapper<*>? = otpResponse as DataWrapper<*>?
        when (wrapper!!.status) {
            DataWrapper.Status.LOADING -> fragment.showLoading()
            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()
                val otp: Otp? = wrapper.data as Otp?
                if (otp != null) {
                    // Despite the et prefix this is the text view tvPhoneNumber; the lookup needs
                    // the fragment's view to exist.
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
                // An ERROR with a null message hides loading and shows nothing.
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
