/*
 * Enables pull-to-refresh on the sale screen only while the list's first item is fully visible,
 * checked on each scroll event.
 */
package app.sale.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellanix.android.ui.sale.SaleActivity
import kotlinx.android.synthetic.main.activity_sale.*

class SaleScrollListener(val activity: SaleActivity): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // With any other layout manager, the refresh setting is left as it is.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            // Pull-to-refresh is only enabled while the list is at its first position
            activity.refreshLayout.isEnabled = (layoutManager.findFirstCompletelyVisibleItemPosition() == 0)
        }
    }

}
