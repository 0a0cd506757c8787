/*
 * Opens RegisterAgentActivity with the invoice number and its encrypted form, which
 * InvoiceNumberListener stored on the activity.
 */
package app.agent.registration

import android.content.Intent
import android.view.View
import com.wellanix.android.ui.agentregistration.AgentRegistrationActivity
import com.wellanix.android.ui.agentregistration.register.RegisterAgentActivity

class RegisterButtonListener(private val activity: AgentRegistrationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // A click made while either field is still null, such as before any agent is selected,
        // does nothing.
        if (activity.searchQuery != null && activity.sortOrder != null) {
            activity.startActivity(
                    Intent(activity, RegisterAgentActivity::class.java)
                            .putExtra("invoice_number", activity.searchQuery)
                            .putExtra("encrypted_invoice_number", activity.sortOrder))
        }
    }
}
