/*
 * Allows pull-to-refresh only while the list sits at its top, and rechecks this on every scroll
 * event.
 */
package app.agent.registration

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.agentregistration.AgentRegistrationActivity

class ListScrollListener(private val activity: AgentRegistrationActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Refresh is enabled only when item 0 is completely visible; a partly scrolled first
            // row or an empty list (position -1) disables it, so a downward swipe scrolls the list
            // instead.
            activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled =
                layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        }
    }
}
