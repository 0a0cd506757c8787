/*
 * Handles a tapped agent row by returning the agent's ci under "agent_id" with RESULT_OK and then
 * closing AgentActivity.
 */
package app.transaction.agent2

import android.app.Activity
import android.content.Intent
import com.wellanix.android.data.transaction.Agent
import com.wellanix.android.ui.transaction.agent.AgentActivity

class AgentResultListener(
    private val activity: AgentActivity
): AgentAdapter.OnAgentClickListener {
    override fun onAgentSelected(agent: Agent) {
        val id = AgentActivity.DEFAULT_VALUE

        val intent = Intent().apply {
            putExtra("agent_id", agent.ci)
        }
        activity.apply {
            // The result must be set before finish so that it reaches the calling screen.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
