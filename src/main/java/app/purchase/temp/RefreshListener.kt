/*
 * Lets a swipe-to-refresh gesture reload the temporary order list by calling the activity's
 * loadPurchaseTemps.
 */
package app.purchase.temp

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity

class RefreshListener(val activity: ListPurchaseTempActivity): SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadPurchaseTemps()
    }

}
