/*
 * Receives the service list requested by CourierSelectListener and loads it into the activity's
 * service adapter. When a transaction is present, it moves the spService spinner to the service
 * matching the transaction's limitCredit. Loading and errors update the activity's loading
 * indicator and error display.
 */
package d.a.a.a.b.c.courier

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import app.ui.base.LoginRedirect
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CourierService
import com.wellanix.android.ui.commerce.transaction.courier.TransactionCourierActivity

class SpinnerObserver(private val activity: TransactionCourierActivity)
    : Observer<DataWrapper<*>> {

    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.SUCCESS -> {
                activity.dismissLoading()
                (t.data as List<CourierService>?)?.let { services ->
                    activity.serviceAdapter?.let { adapter ->
                        adapter.services = services
                        // Notifying here makes the adapter count reflect the new list before the
                        // preselection loop below reads it.
                        adapter.notifyDataSetChanged()
                    }
                    activity.transaction?.let {
                        activity.serviceAdapter?.let { adapter ->
                            // Preselect the service already stored on the transaction
                            (0 until adapter.count).forEach { index ->
                                val s = activity.serviceAdapter?.services?.get(index)?.service
                                // Compares each entry's service field with
                                // transaction.limitCredit. For example, if index 2 matches, the
                                // spinner selects position 2; with no match the selection is left
                                // unchanged.
                                if (s == activity.transaction?.limitCredit) {
                                    activity.findViewById<AppCompatSpinner>(R.id.spService)
                                            .setSelection(index)
                                    // This return exits onChanged itself, so only the first
                                    // matching index is selected.
                                    return
                                }
                            }
                        }
                    }
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                // A null message only dismisses loading; otherwise the error callback calls
                // registerDevice with a LoginRedirect.
                t.errorMessage?.let {
                    activity.showError(it) {
                        activity.viewModel.registerDevice(
                            LoginRedirect(activity)
                        )
                    }
                }
            }
        }
    }

}
