/*
 * Drives the customer search screen from DataWrapper updates. Loading shows a progress indicator.
 * Success dismisses it and passes the agent list to the adapter. An error dismisses it and shows
 * the message with a CustomerReloadAction retry.
 */
package mart.customer.select

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.data.transaction.Agent
import com.wellanix.android.ui.mart.customer.MartSearchCustomerActivity

class CustomerStateObserver(val activity: MartSearchCustomerActivity) : Observer<Any> {
    override fun onChanged(u: Any?) {
        val dataWrapper = u as DataWrapper<*>
        // Status ordinal: 0 loading, 1 success, 2 error
        when (dataWrapper.status.ordinal) {
            0 -> {
                activity.showLoading()
                return
            }
            1 -> {
                activity.dismissLoading()
                (dataWrapper.data as List<Agent>?)?.let {
                    activity.adapter.setAgents(it)
                }
            }
            2 -> {
                activity.dismissLoading()
                dataWrapper.errorMessage?.let {
                    activity.showError(it, CustomerReloadAction(this))
                }
            }
        }
    }
}
