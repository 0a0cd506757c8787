/*
 * Drives the preview screen from the save request's DataWrapper state. Loading shows a progress
 * indicator. Success opens the result screen and closes the current activity. Error shows the
 * message with a retry action, which re-registers the device through the view model using a
 * freshly created redirect.
 */
package app.customer.entry2

import android.content.Intent
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.config.network.response.customer.SaveCustomerResponse
import com.wellanix.android.ui.customer.result.EntryResultActivity

class SaveCustomerStateObserver<T>(val fragment: PreviewCustomerFragment) : Observer<T> {

    override fun onChanged(t: T) {
        // Any value that is not a DataWrapper throws ClassCastException.
        val dataWrapper = t as DataWrapper<*>
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> {
                fragment.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()
                val response = dataWrapper.data as SaveCustomerResponse?

                if (response != null && !response.id.isNullOrEmpty() && !response.nod.isNullOrEmpty()) {
                    fragment.startActivity(Intent(fragment.requireContext(), EntryResultActivity::class.java)
                            .putExtra("customer_id", response.id)
                            .putExtra("invoice_number", response.nod))
                    fragment.activity?.finish()
                }

            }
            DataWrapper.Status.ERROR -> {
                fragment.dismissLoading()
                val errorMessage = dataWrapper.errorMessage
                if (errorMessage != null) {
                    fragment.showError(errorMessage = errorMessage, callback = RetryLambda(this))
                }
            }
        }
    }

}
