/*
 * Reloads the customer history each time the user pulls down the swipe-refresh layout, by calling
 * the activity's load method.
 */
package app.customer.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.customer.history.HistoryCustomerActivity

class HistoryRefreshListener(private val activity: HistoryCustomerActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadHistory()
    }
}
