/*
 * Stores the selected agent's invoice numbers on the activity and reveals the register button,
 * which RegisterButtonListener then acts on.
 */
package app.agent.registration

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.wellanix.android.R
import com.wellanix.android.ui.agentregistration.AgentRegistrationActivity

class InvoiceNumberListener(private val activity: AgentRegistrationActivity) :
    AgentRegistrationAdapter.OnAgentSelectedListener {
    override fun onSelect(invoiceNumber: String, encryptedInvoiceNumber: String) {
        // RegisterButtonListener reads these two fields back as the invoice extras.
        activity.searchQuery = invoiceNumber
        activity.sortOrder = encryptedInvoiceNumber

        activity.findViewById<FloatingActionButton>(R.id.fabRegister).visibility = View.VISIBLE
    }
}
