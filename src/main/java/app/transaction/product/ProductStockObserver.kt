/*
 * Checks a stock lookup for one product against the quantity wanted and updates the search screen.
 * On success it reads the first stock entry and stores it on the product. If the stock is short,
 * it warns the user, reduces the quantity and sends the product to updateCart. An error shows its
 * message with a callback that re-registers the device.
 */
package app.transaction.product

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Product
import com.wellanix.android.data.transaction.ProductStock
import com.wellanix.android.ui.transaction.search.SearchProductActivity

class ProductStockObserver<T>(
    private val activity: SearchProductActivity,
    private val product: Product,
    private val quantity: Int
) : Observer<DataWrapper<*>> {

    override fun onChanged(value: DataWrapper<*>) {
        when (value.status) {
            ResultStatus.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                val stocks = value.data as List<ProductStock>?
                if (!stocks.isNullOrEmpty()) {
                    // A null sk counts as zero stock; a value that isn't numeric throws from
                    // parseInt.
                    val productStock = stocks[0].sk ?: "0"
                    val stock = Integer.parseInt(productStock)
                    product.stock = stock
                    if (stock < product.quantity) {
                        activity.showErrorResource(R.string.transaction_product_stock_not_available)

                        // With no invoice number, or with no positive quantity passed in, the
                        // quantity is capped to the stock: stock 3 and quantity 5 gives 3, and
                        // stock -1 gives 0. Otherwise the quantity given to the constructor is put
                        // back.
                        if (activity.invoiceNumber.isNullOrEmpty() || quantity <= 0) {
                            if (stock > 0) product.quantity = stock
                            else product.quantity = 0
                        } else product.quantity = quantity

                        activity.updateCart(product)
                    } else {
                        // When there is enough stock, the quantity stays as it is and only the
                        // product list is redrawn.
                        activity.productAdapter.notifyDataSetChanged()
                    }
                }
            }

            ResultStatus.ERROR   -> value.errorMessage?.let {
                activity.showError(it) {
                    activity.viewModel.registerDevice(LoginRedirect(activity))
                }
            }

            else -> {}
        }
    }
}
