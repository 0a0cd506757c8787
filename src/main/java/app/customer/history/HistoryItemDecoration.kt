package app.customer.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.customer.history.HistoryCustomerActivity

class HistoryItemDecoration(private val activity: HistoryCustomerActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Other layout managers leave the refresh layout's enabled state unchanged.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val refreshLayout = activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            // Swipe refresh is enabled only while the first row is completely visible, and this is checked again on
            // every scroll.
            refreshLayout.isEnabled = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        }
    }
}
