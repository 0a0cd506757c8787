/*
 * Drives the transaction screen from agent-search results: a loading spinner while waiting, then
 * either the first customer found or no agent. An error clears the agent and, when a message
 * exists, offers a retry that registers the device again.
 */
package app.transaction

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.data.transaction.Customer
import com.wellanix.android.ui.transaction.TransactionActivity

class ResultObserver<T>(val activity: TransactionActivity) : Observer<DataWrapper<List<Customer>>> {

    override fun onChanged(wrapper: DataWrapper<List<Customer>>) {

        // Status by ordinal: 0 loading, 1 success, 2 error
        when (wrapper.status.ordinal) {

            0 -> {

                activity.showLoading()

            }

            1 -> {

                activity.dismissLoading()

                if (wrapper.data != null) {
                    if (wrapper.data!!.isNotEmpty()) {

                        // Only the first customer is shown; a list of three shows just element 0.
                        activity.showAgent(wrapper.data!!.first())

                    } else {
                        activity.showAgent(null)
                    }
                } else {
                    activity.showAgent(null)
                }


            }
            2 -> {

                activity.dismissLoading()

                activity.showAgent(null)

                if (wrapper.errorMessage != null) {

                    // The error is shown only when a message is present; without one, the screen
                    // just drops the agent.
                    activity.showError(wrapper.errorMessage!!, AgentRefreshAction(this))
                }
            }
        }

    }


}
