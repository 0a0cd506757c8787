/*
 * Relays a DataWrapper stream to the address and profession screen for its province options.
 * Loading shows progress, and success fills the fragment's provinces with the Item list. Error
 * shows the message with a retry that re-registers the device with the fragment's redirect.
 */
package app.customer.entry2

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.data.Item
import com.wellanix.android.ui.customer.entry.AddressProfessionFragment

class AddressProfessionOptionsObserver(val fragment: AddressProfessionFragment) :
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
                    fragment.provinces = successData
                }
            }

            Status.ERROR -> {
                fragment.dismissLoading()
                val errorMessage = state.errorMessage
                // An error state without a message only hides the progress and shows nothing else.
                if (errorMessage != null) {
                    fragment.showError(errorMessage, AddressProfessionRetryAction(this))
                }
            }
        }
    }
}
