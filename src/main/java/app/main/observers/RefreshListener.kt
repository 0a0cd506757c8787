package app.main.observers

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.main.MainActivity

/**
 * Swipe-to-refresh hands off to MainActivity.refresh; the observers clear isRefreshing when
 * results arrive.
 */
class RefreshListener(val activity: MainActivity) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.refresh()
    }
}
