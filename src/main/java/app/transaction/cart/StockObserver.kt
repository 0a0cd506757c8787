/*
 * Handles a product stock lookup for the cart sheet. On success, the first entry's sk becomes the
 * product's stock, read as "0" when null. On error, the message is shown with an action that
 * registers the device using the sheet's redirect. Any other status is ignored.
 */
package app.transaction.cart

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Product
import com.wellanix.android.data.transaction.ProductStock

class StockObserver<T>(
    private val cart: CartDetailSheet,
    private val product: Product,
    private val position: Int
) : Observer<T> {

    override fun onChanged(t: T) {
        // T must be DataWrapper<List<ProductStock>>; any other type throws here.
        val result = t as DataWrapper<List<ProductStock>>
        if (result.status == ResultStatus.SUCCESS) {
            if (result.data != null && result.data!!.isNotEmpty()) {
                val stock = (result.data!![0].sk ?: "0").toInt()
                product.stock = stock
                // Not enough stock: lower the quantity and update the cart
                if (stock < product.quantity) {
                    cart.showErrorResource(R.string.transaction_product_stock_not_available)
                    if (!cart.invoiceNumber.isNullOrEmpty() && position > 0) {
                        product.quantity = position
                    } else {
                        // Limits the quantity to the available stock, so stock 3 with quantity 5
                        // gives quantity 3, then passes the product back to addOrUpdateProduct.
                        product.quantity = stock
                    }
                    cart.addOrUpdateProduct(product)
                } else {
                    cart.productAdapter.notifyDataSetChanged()
                }
            }
        } else if (result.status == ResultStatus.ERROR) {
            result.errorMessage?.let { message ->
                cart.showError(message) {
                    cart.cartViewModel.registerDevice(cart.createRedirect())
                }
            }
        }
    }
}
