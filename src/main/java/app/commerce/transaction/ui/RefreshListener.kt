/*
 * Reloads the activity's transaction list whenever the user pulls the swipe-to-refresh layout.
 */
package app.commerce.transaction.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionActivity

class RefreshListener(private val activity: CommerceTransactionActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadTransactions()
    }
}
