package app.purchase.ui

import android.view.View
import com.wellanix.android.ui.purchase.PurchaseActivity

/**
 * Implementation of the [android.view.View.OnClickListener] that clears the selected month and year and reloads the purchases.
 */
internal class PurchaseResetClickListener(private val activity: PurchaseActivity?) : View.OnClickListener {

    /**
     * The month and year are cleared before loading, so the reload runs unfiltered.
     */
    override fun onClick(v: View) {
        activity!!.selectedMonth = null
        activity.selectedYear = null
        activity.loadPurchases()
    }

}
