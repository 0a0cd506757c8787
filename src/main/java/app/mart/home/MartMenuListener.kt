/*
 * Routes taps on the mart menu grid by cell index: 0 opens point of sale, 1 balance, 2 sale and 3
 * purchase.
 */
package app.mart.home

import android.content.Intent
import com.wellanix.android.ui.mart.balance.MartBalanceActivity
import com.wellanix.android.ui.mart.pos.CreatePosActivity
import com.wellanix.android.ui.mart.purchase.MartPurchaseActivity
import com.wellanix.android.ui.mart.sale.MartSaleActivity
import app.home.handlers.MenuAdapter

class MartMenuListener(private val fragment: MartFragment): MenuAdapter.MenuClickListener{
    override fun onMenuClick(position: Int) {
        // Any other index is ignored. Nothing opens while the fragment is detached and has no
        // context.
        when (position) {
            /* FOR POS */
            0 -> {
                fragment.context?.let {
                    fragment.startActivity(CreatePosActivity.createIntent(it))
                }
            }

            /* FOR BALANCE */
            1 -> {
                fragment.context?.let {
                    fragment.startActivity(Intent(it, MartBalanceActivity::class.java))
                }
            }

            /* FOR SALE */
            2 -> {
                fragment.context?.let {
                    // Only the sale entry adds FLAG_ACTIVITY_NEW_TASK to its intent. The other
                    // three entries use plain intents.
                    fragment.startActivity(Intent(it, MartSaleActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }

            /* FOR BUY */
            3 -> {
                fragment.context?.let {
                    fragment.startActivity(Intent(it, MartPurchaseActivity::class.java))
                }
            }
        }
    }
}
