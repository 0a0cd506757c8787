/*
 * Opens the order-creation screen from the temporary order list: any click on the attached view
 * starts CreateOrderActivity with no extras.
 */
package app.purchase.temp

import android.content.Intent
import android.view.View
import com.wellanix.android.ui.purchaseorder.create.CreateOrderActivity
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity

class CreateOrderClickListener(val activity: ListPurchaseTempActivity): View.OnClickListener {
    override fun onClick(v: View) {
        activity.run {
            startActivity(Intent(this, CreateOrderActivity::class.java))
        }
    }
}
