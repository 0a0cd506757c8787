/*
 * Each swipe-to-refresh gesture reloads the purchases through the activity, which must be non-null
 * when the gesture fires.
 */
package app.purchase.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.purchase.PurchaseActivity

/**
 * Implementation of the [androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener]
 */
internal class PurchaseRefreshListener(private val activity: PurchaseActivity?) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity!!.loadPurchases()
    }
}
