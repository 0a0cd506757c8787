/*
 * Lets pull-to-refresh start only while the sale list shows its first row in full. It looks up the
 * activity's refresh layout on every scroll event and toggles it.
 */
package app.mart.sale

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.ui.mart.sale.MartSaleActivity

class MartSaleScrollListener(private val activity: MartSaleActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // With any other layout manager, the refresh layout's enabled state is left as it is.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val lm: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager

            // Pull-to-refresh is only allowed while the list is at its top
            val refreshLayout: SwipeRefreshLayout = activity.findViewById(R.id.refreshLayout)
            // findFirstCompletelyVisibleItemPosition returns NO_POSITION (-1) when no row is fully
            // visible, which also disables refresh.
            refreshLayout.isEnabled = lm.findFirstCompletelyVisibleItemPosition() == 0
        }
    }
}
