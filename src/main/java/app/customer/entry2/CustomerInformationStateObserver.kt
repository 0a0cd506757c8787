/*
 * Reacts to the card id check on the customer information screen. Loading shows progress, and
 * success either saves the customer or reports an invalid card id. Error shows the message with a
 * retry that re-registers the device.
 */
package app.customer.entry2

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.ui.customer.entry.CustomerInformationFragment
import com.wellanix.android.R

class CustomerInformationStateObserver(val fragment: CustomerInformationFragment) : Observer<DataWrapper<*>> {
    override fun onChanged(state: DataWrapper<*>) {
        when (state.status) {
            Status.LOADING -> fragment.showLoading()
            Status.SUCCESS -> {
                fragment.dismissLoading()
                // Only a payload of true saves; false or null both show the invalid card id error.
                if (state.data as Boolean? == true) fragment.saveCustomer()
                else fragment.showErrorResource(R.string.error_card_id_not_valid)
            }
            Status.ERROR -> {
                fragment.dismissLoading()
                val errorMessage = state.errorMessage
                if (errorMessage != null) {
                    fragment.showError(errorMessage, CustomerInfoRetryAction(this))
                }
            }
        }
    }
}
