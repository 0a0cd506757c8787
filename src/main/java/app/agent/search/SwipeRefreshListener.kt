/*
 * Reloads the agent list through the activity whenever a pull-to-refresh happens.
 */
package app.agent.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.listagent.ListAgentActivity

class SwipeRefreshListener(private val activity: ListAgentActivity) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.loadAgents()
    }
}
