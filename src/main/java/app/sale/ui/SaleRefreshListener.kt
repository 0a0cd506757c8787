/*
 * Reloads the sale list whenever the user pulls the list down to refresh.
 */
package app.sale.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.sale.SaleActivity

class SaleRefreshListener(private val activity: SaleActivity) : SwipeRefreshLayout.OnRefreshListener{

    override fun onRefresh() {
        activity.loadSales()
    }
}
