/*
 * Enables the screen's SwipeRefreshLayout only while the RecyclerView's first item is fully
 * visible, and checks this again on every scroll callback.
 */
package app.commerce.order

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.commerce.order.CommerceOrderActivity

class OrderScrollListener(private val activity: CommerceOrderActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (recyclerView.layoutManager is LinearLayoutManager) {
            // When no item is fully visible, for example in an empty list, the call returns
            // RecyclerView.NO_POSITION (-1), so refresh is disabled.
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager

            // Swipe refresh stays enabled only while findFirstCompletelyVisibleItemPosition() returns 0; layout managers that are not
            // linear leave the flag unchanged.
            activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = linearLayoutManager.findFirstCompletelyVisibleItemPosition()== 0
        }
    }
}
