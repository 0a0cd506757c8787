package app.mart.balance

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellanix.android.ui.mart.balance.MartBalanceActivity
import kotlinx.android.synthetic.main.activity_mart_balance.*

class RefreshEnabledScrollListener(private val activity: MartBalanceActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // With any other layout manager, the refresh layout's enabled state is left unchanged.
        if (recyclerView.layoutManager !is LinearLayoutManager) return
        with(recyclerView.layoutManager as LinearLayoutManager) {
            // Swipe-to-refresh is enabled only while the first item is fully visible, checked again on every
            // scroll.
            activity.refreshLayout.isEnabled = findFirstCompletelyVisibleItemPosition() == 0
        }
    }
}
