/*
 * Reacts to each DataWrapper posted to the entry result LiveData by updating the activity: loading
 * shows the loading indicator, success fills the customer id and name views, and error hides the
 * indicator and shows the message. The error's action asks the activity's view model to register
 * the device, passing a LoginRedirect built on the same activity.
 */
package app.entry.result

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.entry.SearchCustomer
import com.wellanix.android.ui.customer.result.EntryResultActivity

/**
 * Shows the id and name of the customer that was just entered.
 */
class EntryResultObserver(private val activity: EntryResultActivity) : Observer<Any> {

    override fun onChanged(t: Any) {
        // Any value that is not a DataWrapper throws here.
        val dataWrapper = t as DataWrapper<*>
        when (dataWrapper.status) {
            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                // When the data is null, the views keep their old text and only the loading is
                // hidden. Data of any other type fails this cast.
                val customer = dataWrapper.data as SearchCustomer?
                if (customer != null) {
                    activity.findViewById<AppCompatTextView>(R.id.tvCustomerId).text = customer.ci
                    activity.findViewById<AppCompatTextView>(R.id.tvCustomerName).text = customer.customerName
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                val errorMessage = dataWrapper.errorMessage
                // An error with no message only hides the loading.
                if (errorMessage != null) {
                    activity.showError(errorMessage) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
