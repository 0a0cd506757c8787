package app.mart.purchase.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.mart.purchase.MartPurchaseActivity

class PurchaseScrollListener(private val activity: MartPurchaseActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val refreshLayout: SwipeRefreshLayout = activity.findViewById(R.id.refreshLayout)
            // Pull-to-refresh is enabled only while the first item is fully visible, and this is re-checked on
            // every scroll event; other layout managers leave it unchanged.
            refreshLayout.isEnabled = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        }
    }
}
