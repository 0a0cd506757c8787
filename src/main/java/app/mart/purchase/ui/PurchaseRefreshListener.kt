package app.mart.purchase.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.mart.purchase.MartPurchaseActivity

/**
 * Pull-to-refresh reloads purchases; unlike the reset button, it leaves month and year as they are.
 */
class PurchaseRefreshListener(private val activity: MartPurchaseActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadPurchases()
    }
}
