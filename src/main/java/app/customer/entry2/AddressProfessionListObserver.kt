/*
 * Relays a DataWrapper stream to the address and profession screen as UI calls. Loading shows
 * progress. Success hides it and hands the Item list to the fragment's professions. Error hides it
 * and shows the message with a SponsorReloadAction built from this observer.
 */
package app.customer.entry2

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.data.Item
import com.wellanix.android.ui.customer.entry.AddressProfessionFragment

class AddressProfessionListObserver(val fragment: AddressProfessionFragment) : Observer<DataWrapper<*>> {
    override fun onChanged(state: DataWrapper<*>) {
        when (state.status) {
            Status.LOADING -> {
                fragment.showLoading()
            }
            Status.SUCCESS -> {
                fragment.dismissLoading()
                // A null payload keeps the professions list the fragment already has.
                val successData = state.data as MutableList<Item>?
                if (successData != null) {
                    fragment.professions = successData
                }
            }
            Status.ERROR -> {
                fragment.dismissLoading()
                val errorMessage = state.errorMessage
                if (errorMessage != null) {
                    fragment.showError(errorMessage, SponsorReloadAction(this))
                }
            }
        }
    }
}
