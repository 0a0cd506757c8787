/*
 * Keeps OrderProductActivity's savedProducts in step with quantity changes from ProductAdapter.
 * The changed product is matched by product code and its quantity is copied over. It is added when
 * new with a positive quantity and removed when its quantity drops to zero or below. The summed
 * quantity then updates the order button, and the whole adapter is redrawn.
 */
package app.purchaseorder.callback

import com.wellanix.android.data.purchaseorder.OrderProduct
import com.wellanix.android.ui.purchaseorder.product.OrderProductActivity

class QuantityChangeListener(
    val activity: OrderProductActivity
): ProductAdapter.OnQuantityChangedListener {
    override fun onProductChanged(product: OrderProduct, position: Int) {
        var totalItem = 0L
        // If several saved entries share the code, each gets the new quantity and indexOf ends at
        // the last one.
        var indexOf = -1
        activity.savedProducts.forEachIndexed { index, p ->
            if (p.pc == product.pc) {
                p.quantity = product.quantity
                indexOf = index
            }
            totalItem += p.quantity
        }
        // A new product was not counted in the loop, so its quantity is added here: saved A=2 and
        // B=1 plus a new C=1 gives a total of 4.
        if (indexOf == -1 && product.quantity > 0) {
            totalItem += product.quantity
            activity.savedProducts.add(product)
        } else if (indexOf > -1 && product.quantity <= 0) {
            activity.savedProducts.removeAt(indexOf)
        }
        with (activity) {
            updateOrderButton(totalItem)
            productAdapter.notifyDataSetChanged()
        }
    }
}
