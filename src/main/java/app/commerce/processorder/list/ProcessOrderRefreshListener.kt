/*
 * Pull-to-refresh handler that reloads the process-order list through the activity each time the
 * swipe gesture fires.
 */
package app.commerce.processorder.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.commerce.processorder.ProcessOrderActivity

class ProcessOrderRefreshListener(private val activity: ProcessOrderActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadProcessOrders()
    }
}
