/*
 * Reloads the pending transactions whenever the user pulls to refresh, by delegating straight to
 * the activity's loadPendingTransactions.
 */
package app.commerce.pending.payment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.commerce.pending.PendingPaymentActivity

internal class RefreshListener(private val activity: PendingPaymentActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.loadPendingTransactions()
    }
}
