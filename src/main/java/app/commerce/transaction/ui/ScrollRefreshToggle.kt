/*
 * Turns swipe-to-refresh on or off as the transaction list scrolls, checking after each scroll
 * event.
 */
package app.commerce.transaction.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionActivity

class ScrollRefreshToggle(private val activity: CommerceTransactionActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Other layout managers leave the refresh layout's enabled state as it was.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            // If no item is completely visible, such as one taller than the screen, the position
            // is -1 and refresh is disabled.
            activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
                // refreshing is only allowed while the list is scrolled to its top
                isEnabled =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
            }
        }
    }
}
