/*
 * Stops pull-to-refresh from firing mid-list by toggling the activity's SwipeRefreshLayout as the
 * list scrolls.
 */
package app.agentregistration.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.agentregistration.history.RegistrationHistoryActivity

class ScrollRefreshToggleListener(private val activity: RegistrationHistoryActivity) : RecyclerView.OnScrollListener() {

    /**
     * The swipe refresh is enabled only while the first row is completely visible. Other layout managers
     * leave it unchanged.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (recyclerView.layoutManager is LinearLayoutManager) {
            // Returns NO_POSITION (-1) when no row is fully visible, as in an empty list or with a
            // row taller than the view; refresh is then disabled.
            val firstCompletelyVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            // Position 0 is the header when the list is loaded, or otherwise the lone loading or
            // empty row.
            activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = firstCompletelyVisibleItemPosition == 0
        }
    }

}
