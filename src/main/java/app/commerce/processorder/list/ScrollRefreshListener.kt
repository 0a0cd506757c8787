/*
 * Lets swipe-to-refresh start only when the list is scrolled fully to the top.
 */
package app.commerce.processorder.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.commerce.processorder.ProcessOrderActivity

class ScrollRefreshListener(
    private val activity: ProcessOrderActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (recyclerView.layoutManager is LinearLayoutManager) {

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
                // findFirstCompletelyVisibleItemPosition() returns -1 when no item is fully
                // visible, for example an empty list or a row taller than the view, so refresh
                // stays disabled then. Layout managers that are not LinearLayoutManager leave the
                // setting unchanged.
                isEnabled = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            }
        }
    }
}
