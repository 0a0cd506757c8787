/*
 * Turns pull-to-refresh on or off as the pending-payment list scrolls, so refresh stays enabled
 * only while the first row is fully visible.
 */
package app.commerce.pending.payment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.commerce.pending.PendingPaymentActivity

internal class ListScrollListener(private val activity: PendingPaymentActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        super.onScrolled(recyclerView, dx, dy)

        // With any other layout manager, the refresh layout keeps whatever enabled state it had.
        if (recyclerView.layoutManager is LinearLayoutManager) {

            // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
            // which also disables refresh.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val refreshLayout = activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            // Pull-to-refresh only while the list is scrolled to its top
            refreshLayout.isEnabled = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        }
    }
}
