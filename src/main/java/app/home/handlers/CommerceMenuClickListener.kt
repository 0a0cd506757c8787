/*
 * Starts one commerce screen per menu index: 0 pending payment, 1 orders, 2 process order through
 * its createIntent, 3 transactions. Any other index does nothing.
 */
package app.home.handlers

import android.content.Intent
import com.wellanix.android.ui.commerce.order.CommerceOrderActivity
import com.wellanix.android.ui.commerce.pending.PendingPaymentActivity
import com.wellanix.android.ui.commerce.processorder.ProcessOrderActivity
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionActivity

class CommerceMenuClickListener(private val fragment: HomeFragment) : MenuAdapter.MenuClickListener {

    override fun onMenuClick(index: Int) {
        // requireContext throws IllegalStateException when the fragment has no context, so every
        // start here needs an attached fragment.
        when (index) {
            0 -> fragment.startActivity(Intent(fragment.requireContext(), PendingPaymentActivity::class.java))
            1 -> fragment.startActivity(Intent(fragment.requireContext(), CommerceOrderActivity::class.java))
            2 -> fragment.startActivity(ProcessOrderActivity.createIntent(fragment.requireContext()))
            3 -> fragment.startActivity(Intent(fragment.requireContext(), CommerceTransactionActivity::class.java))
        }
    }
}
