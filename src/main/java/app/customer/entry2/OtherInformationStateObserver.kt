/*
 * Relays a DataWrapper stream to the other information screen. Loading shows progress, and success
 * hides it and fills the fragment's banks with the Item list. Error hides it and shows the message
 * with a retry that re-registers the device using the fragment's redirect.
 */
package app.customer.entry2

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.data.Item
import com.wellanix.android.ui.customer.entry.OtherInformationFragment

class OtherInformationStateObserver(val fragment: OtherInformationFragment) :
    Observer<DataWrapper<*>> {
    override fun onChanged(state: DataWrapper<*>) {
        when (state.status) {
            Status.LOADING -> {
                fragment.showLoading()
            }

            Status.SUCCESS -> {
                fragment.dismissLoading()
                val successData = state.data as MutableList<Item>?
                if (successData != null) {
                    fragment.banks = successData
                }
            }

            Status.ERROR -> {
                fragment.dismissLoading()
                val errorMessage = state.errorMessage
                // An error state without a message only hides the progress.
                if (errorMessage != null) {
                    fragment.showError(errorMessage, OtherInfoRetryAction(this))
                }
            }
        }
    }
}
