/*
 * Clears every filter and sort value held on the activity, then reloads the pending transactions,
 * so the reload starts after the reset.
 */
package app.commerce.pending.payment

import android.view.View
import com.wellanix.android.ui.commerce.pending.PendingPaymentActivity

internal class ResetFilterClickListener(private val activity: PendingPaymentActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        activity.query = null
        activity.year = -1
        activity.month = null
        activity.filterType = -1
        activity.sortType = -1
        activity.loadPendingTransactions()
    }
}
