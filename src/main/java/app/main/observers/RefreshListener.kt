package app.main.observers

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.main.MainActivity

/**
 * Swipe-to-refresh reloads the announcements and the inbox badge (MainActivity.loadHomeData); the observers clear isRefreshing when
 * results arrive.
 */
class RefreshListener(val activity: MainActivity) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.loadHomeData()
    }
}
