/*
 * The reset button clears the activity's month and year filters, then reloads the purchases with
 * both unset.
 */
package app.mart.purchase.ui

import android.view.View
import com.wellanix.android.ui.mart.purchase.MartPurchaseActivity

class PurchaseResetClickListener(private val activity: MartPurchaseActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.month = null
        activity.year = null
        activity.loadPurchases()
    }
}
