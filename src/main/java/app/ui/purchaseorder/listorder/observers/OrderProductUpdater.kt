/*
 * Keeps the activity's product list in step with quantity edits from the product adapter, then
 * refreshes the adapter and recalculates totals.
 */
package app.ui.purchaseorder.listorder.observers

import app.purchaseorder.callback.ProductAdapter
import com.wellanix.android.data.purchaseorder.OrderProduct
import com.wellanix.android.ui.purchaseorder.product.listorder.ListOrderActivity

class OrderProductUpdater (private val activity: ListOrderActivity)
    : ProductAdapter.OnQuantityChangedListener {
    /**
     * Lines are matched by product code (pc). If codes repeat, idx ends on the last match.
     */
    override fun onProductChanged(product: OrderProduct, position: Int) {
        var idx: Int = -1
        var i = 0
        for (op in activity.products) {
            if (op.pc == product.pc) {
                op.quantity = product.quantity
                idx = i
            }
            op.quantity
            i += 1
        }
        // An unknown code with a positive quantity is appended, and a known code at zero or below
        // is removed; for example, setting an existing line to 0 deletes it.
        if (idx == -1 && product.quantity > 0) {
            product.quantity
            activity.products.add(product)
        } else if (idx > -1 && product.quantity <= 0)
            activity.products.removeAt(idx)
        activity.productAdapter.notifyDataSetChanged()

        activity.recalculateTotals()
    }
}
