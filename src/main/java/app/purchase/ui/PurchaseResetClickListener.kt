package app.purchase.ui

import android.view.View
import com.wellanix.android.ui.purchase.PurchaseActivity

/**
 * Implementation of the [android.view.View.OnClickListener] that clears the selected dates and reloads the purchases.
 */
internal class PurchaseResetClickListener(private val activity: PurchaseActivity?) : View.OnClickListener {

    /**
     * The dates are cleared before loading, so the reload runs with no date range.
     */
    override fun onClick(v: View) {
        activity!!.startDate = null
        activity.endDate = null
        activity.loadPurchases()
    }

}
