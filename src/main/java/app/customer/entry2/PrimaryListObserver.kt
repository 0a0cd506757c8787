/*
 * Feeds the marriage-status list to the customer-information fragment: on success it replaces the
 * adapter's items and reselects the status. The loading and error states toggle the spinner and
 * show an error whose retry re-registers the device.
 */
package app.customer.entry2

import app.core.util.DataWrapper
import com.wellanix.android.data.Item
import com.wellanix.android.ui.customer.entry.CustomerInformationFragment

class PrimaryListObserver(
    val fragment: CustomerInformationFragment
) : androidx.lifecycle.Observer<DataWrapper<*>> {
    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            DataWrapper.Status.SUCCESS -> {
                fragment.dismissLoading()
                // A success with null data only hides the loading indicator and leaves the adapter
                // as it was.
                val data = t.data as MutableList<Item>?
                if (data != null) {
                    fragment.marriageAdapter?.run {
                        items = data
                        notifyDataSetChanged()
                    }
                    // Called after the items are replaced, and also when the fragment has no
                    // adapter.
                    fragment.selectMarriageStatus()
                }
            }
            DataWrapper.Status.LOADING -> fragment.showLoading()
            DataWrapper.Status.ERROR -> {
                fragment.dismissLoading()
                // An error without a message only hides the loading indicator.
                t.errorMessage?.let {
                    fragment.showError(
                        errorMessage = it,
                        callback = {
                            fragment.viewModel.registerDevice(fragment.createRedirect())
                        }
                    )
                }
            }
        }
    }
}
