/*
 * Swipe-to-refresh listener that reloads the sales list through the activity each time the user
 * pulls down.
 */
package app.mart.sale

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.mart.sale.MartSaleActivity

class SaleRefreshListener(
    private val activity: MartSaleActivity
): SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() = activity.loadSales()

}
