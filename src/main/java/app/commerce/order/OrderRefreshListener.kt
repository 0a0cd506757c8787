/*
 * Passes SwipeRefreshLayout refresh events to the order screen, with no state or loading logic of
 * its own.
 */
package app.commerce.order

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.commerce.order.CommerceOrderActivity

class OrderRefreshListener(private val activity: CommerceOrderActivity) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Every pull-to-refresh gesture is handed to activity.loadOrders().
     */
    override fun onRefresh() {
        activity.loadOrders()
    }
}
