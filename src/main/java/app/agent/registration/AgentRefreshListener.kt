/*
 * Forwards each pull-to-refresh gesture to the activity's loadAgents, so the list is fetched
 * again.
 */
package app.agent.registration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.agentregistration.AgentRegistrationActivity

class AgentRefreshListener(private val activity: AgentRegistrationActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadAgents()
    }
}
