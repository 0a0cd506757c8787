/*
 * Starts the home feature screens from menu clicks, with one fixed activity for each index from 0
 * to 8. Most screens start from a plain Intent on their class, while indices 0 and 5 go through
 * their activity's createIntent factory. Because the mapping is a fixed table of numbers, moving a
 * screen to another index means changing the matching branch here.
 */
package app.home.handlers

import android.content.Intent
import com.wellanix.android.ui.agentregistration.AgentRegistrationActivity
import com.wellanix.android.ui.balance.BalanceActivity
import com.wellanix.android.ui.customer.EntryCustomerActivity
import com.wellanix.android.ui.customer.history.HistoryCustomerActivity
import com.wellanix.android.ui.listagent.ListAgentActivity
import com.wellanix.android.ui.purchase.PurchaseActivity
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity
import com.wellanix.android.ui.sale.SaleActivity
import com.wellanix.android.ui.transaction.TransactionActivity

class HomeMenuClickListener(private val fragment: HomeFragment) : MenuAdapter.MenuClickListener {

    override fun onMenuClick(index: Int) {
        // Without a context, as when the fragment is detached, the click is dropped and nothing
        // starts.
        fragment.context?.let { context ->
            when (index) {
                // Each index opens exactly one screen, and an index outside 0 to 8 falls through
                // every branch with no effect.
                0 -> fragment.startActivity(TransactionActivity.createIntent(context))
                1 -> fragment.startActivity(Intent(context, PurchaseActivity::class.java))
                2 -> fragment.startActivity(Intent(context, SaleActivity::class.java))
                3 -> fragment.startActivity(Intent(context, BalanceActivity::class.java))
                4 -> fragment.startActivity(Intent(context, ListAgentActivity::class.java))
                // The customer entry screen starts through its factory with null as the second
                // argument.
                5 -> fragment.startActivity(EntryCustomerActivity.createIntent(context, null))
                6 -> fragment.startActivity(Intent(context, AgentRegistrationActivity::class.java))

                7 -> fragment.startActivity(
                    Intent(
                        context,
                        ListPurchaseTempActivity::class.java
                    )
                )

                8 -> fragment.startActivity(
                    Intent(
                        context,
                        HistoryCustomerActivity::class.java
                    )
                )
            }
        }
    }
}
