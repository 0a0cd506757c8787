/*
 * Forwards a tapped category to PaymentMethodActivity.returnSelection, together with the activity
 * and the item's key and value, unchanged.
 */
package app.purchaseorder.paymentmethod.support

import com.wellanix.android.data.Item
import com.wellanix.android.ui.purchaseorder.paymentmethod.PaymentMethodActivity

class PaymentCategoryListener(private val activity: PaymentMethodActivity) : CategoryAdapter.CategorySelectionListener {

    override fun onItemSelected(item: Item) {
        PaymentMethodActivity.returnSelection(activity, item.key, item.value)
    }
}
