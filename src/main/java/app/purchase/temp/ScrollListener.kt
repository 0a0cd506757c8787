/*
 * Keeps pull-to-refresh from firing in the middle of the list: on every scroll it enables the
 * activity's SwipeRefreshLayout only when item 0 is fully visible.
 */
package app.purchase.temp

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity

class ScrollListener(val activity: ListPurchaseTempActivity): RecyclerView.OnScrollListener(){
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // With any layout manager other than LinearLayoutManager, the cast yields null and the
        // refresh layout keeps its current enabled state.
        super.onScrolled(recyclerView, dx, dy)
        (recyclerView.layoutManager as? LinearLayoutManager)?.let { manager ->
            activity.run {
                // Pull-to-refresh only while the list is scrolled to the top
                findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = manager.findFirstCompletelyVisibleItemPosition() == 0
            }
        }
    }
}
