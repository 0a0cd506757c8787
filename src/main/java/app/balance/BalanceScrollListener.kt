/*
 * Keeps pull-to-refresh enabled only while the list is scrolled to its top, so a downward swipe in
 * the middle of the list scrolls it instead of starting a reload.
 */
package app.balance

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.balance.BalanceActivity

class BalanceScrollListener(private val activity: BalanceActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // If no row is fully visible the position is -1, which also disables refreshing.
            activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        }
    }
}
