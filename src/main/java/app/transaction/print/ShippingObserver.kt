/*
 * Handles the shipping fragment's processDelivery result states. Loading shows a spinner. Success
 * navigates to the process-order screen. An error shows the message with a retry that re-registers
 * the device.
 */
package app.transaction.print

import android.content.Intent
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.ui.commerce.processorder.ProcessOrderActivity

class ShippingObserver(private val fragment: ShippingFragment): Observer<DataWrapper<*>> {

    override fun onChanged(dataWrapper: DataWrapper<*>?) {
        when (dataWrapper?.status) {
            Status.LOADING -> {
                fragment.showLoading()
            }
            Status.SUCCESS -> {
                fragment.dismissLoading()
                // Navigation happens for any non-null result regardless of its Boolean value; a
                // null result only dismisses loading.
                if (dataWrapper.data as Boolean? != null) {
                    fragment.requireContext().also {
                        // The NEW_TASK and CLEAR_TOP flags bring the process-order screen forward
                        // and drop activities above an existing instance.
                        fragment.startActivity(
                            ProcessOrderActivity.createIntent(it).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            ).addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                        )
                    }

                }
            }
            Status.ERROR -> {
                fragment.dismissLoading()
                // If the error carries no message, the user sees nothing besides the loading
                // indicator going away.
                dataWrapper.errorMessage?.let {
                    // The retry action passes the fragment's redirect to registerDevice.
                    fragment.showError(it) {
                        fragment.viewModel.registerDevice(fragment.createRedirect())
                    }
                }
            }
            else -> {
            }
        }

    }
}
