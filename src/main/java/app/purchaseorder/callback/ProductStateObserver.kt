/*
 * Turns purchase-list load results into screen updates on OrderProductActivity. LOADING shows the
 * progress indicator. SUCCESS rebuilds the activity's savedProducts from the returned items,
 * reapplies the current search and updates the order button with the summed quantity. ERROR shows
 * a message with a retry. T plays no part in reading data: on success the data is cast to a list
 * of PurchaseTempItem whatever T is.
 */
package app.purchaseorder.callback

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.data.purchaseorder.OrderProduct
import com.wellanix.android.data.purchaseorder.PurchaseTempItem
import com.wellanix.android.ui.purchaseorder.product.OrderProductActivity
import kotlinx.android.synthetic.main.activity_order_product.etSearch

class ProductStateObserver<T>(
    val activity: OrderProductActivity
): Observer<DataWrapper<T>> {
    override fun onChanged(value: DataWrapper<T>) {
        val wrapper = value
        when (wrapper.status) {
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.SUCCESS -> {
                activity.dismissLoading()
                // Null data leaves the loading indicator dismissed and savedProducts unchanged.
                val products = wrapper.data as List<PurchaseTempItem?>? ?: return
                with (activity) {
                    // Null entries are dropped before conversion.
                    savedProducts = products.filterNotNull().map { item ->
                        OrderProduct(
                            pc = item.productCode,
                            pn = item.productName,
                            pl = item.up.run {
                                // Price text is parsed as a decimal and truncated; null, empty or
                                // unparseable text gives 0, so "15000.50" becomes 15000.
                                if (isNullOrEmpty()) 0L else toDoubleOrNull()?.toLong() ?: 0L
                            },
                            vp = item.vp.run {
                                if (isNullOrEmpty()) 0L else toDoubleOrNull()?.toLong() ?: 0L
                            }
                        ).apply {
                            // Quantity is parsed the same way and then narrowed to Int, so "2.9"
                            // becomes 2.
                            quantity = item.quantity.run {
                                if (isNullOrEmpty()) 0L else toDoubleOrNull()?.toLong() ?: 0L
                            }.toInt()
                        }
                    }.toMutableList()

                    // Called only after savedProducts has been replaced, using the activity's
                    // current query.
                    searchProducts(etSearch.text.toString())

                    // The total is the sum of quantities over all saved products, not the count of
                    // distinct products.
                    var totalItem = 0L
                    savedProducts.forEach {
                        totalItem += it.quantity
                    }

                    updateOrderButton(totalItem)
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                // With no message, nothing is shown and no retry is offered.
                val errorMessage = wrapper.errorMessage ?: return
                activity.showError(errorMessage, ReloadProductsAction(this))
            }
        }
    }
}
