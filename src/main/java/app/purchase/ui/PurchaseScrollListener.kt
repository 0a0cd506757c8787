/*
 * Ties whether pull-to-refresh is enabled to the list's scroll position on every scroll event. The
 * activity must be non-null and hold a SwipeRefreshLayout with the id refreshLayout.
 */
package app.purchase.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.purchase.PurchaseActivity

internal class PurchaseScrollListener constructor(private val activity: PurchaseActivity?) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // With any other layout manager, the refresh layout's enabled state is left as it was.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            val refreshLayout = activity!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            // Pull-to-refresh is enabled only while the first row is completely visible, and this is rechecked on every
            // scroll.
            refreshLayout.isEnabled = layoutManager!!.findFirstCompletelyVisibleItemPosition() == 0
        }
    }
}
