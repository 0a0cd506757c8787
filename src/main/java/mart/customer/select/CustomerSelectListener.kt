/*
 * Returns the tapped agent to the calling screen. Its ci goes into a result Intent under
 * "customer_id", the result is set to RESULT_OK, and the activity finishes.
 */
package mart.customer.select

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.wellanix.android.data.transaction.Agent
import com.wellanix.android.ui.mart.customer.MartSearchCustomerActivity
import app.transaction.agent2.AgentAdapter

class CustomerSelectListener(private val activity: MartSearchCustomerActivity) : AgentAdapter.OnAgentClickListener {

    override fun onAgentSelected(agent: Agent) {
        val ci = agent.ci
        val data = Intent()
        data.putExtra("customer_id", ci)
        activity.setResult(AppCompatActivity.RESULT_OK, data)
        activity.finish()
    }

}
