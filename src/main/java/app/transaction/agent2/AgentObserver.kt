/*
 * Feeds the state of the agent request into AgentActivity. LOADING shows the spinner. SUCCESS
 * hides it and passes the agent list to the adapter. ERROR hides it and shows the message, with a
 * retry action that re-registers the device through a LoginRedirect.
 */
package app.transaction.agent2

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.data.transaction.Agent
import com.wellanix.android.ui.transaction.agent.AgentActivity

class AgentObserver(
    private val activity: AgentActivity
): Observer<DataWrapper<*>> {
    override fun onChanged(result: DataWrapper<*>) {
        when (result.status) {
            Status.LOADING -> activity.showLoading()
            Status.SUCCESS -> {
                activity.dismissLoading()
                (result.data as List<Agent>?)?.let {
                    // setAgents refreshes the list by itself. If the data is null, the previous
                    // agents stay on screen.
                    activity.adapter.setAgents(it)
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                // If there is no message, no dialog appears.
                result.errorMessage?.let {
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
