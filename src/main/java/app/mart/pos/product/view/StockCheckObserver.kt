/*
 * Checks a product's fetched stock against its requested quantity after a cart update. On success
 * the parsed stock is stored on the product. If stock falls short, an error is shown, the quantity
 * is reset and the cart is updated again; otherwise the list is only redrawn. Loading is ignored,
 * and errors show the message.
 */
package app.mart.pos.product.view

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.config.network.response.martpos.MartProductStock
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity

class StockCheckObserver<T>(
    private val activity: SearchProductMartActivity,
    private val product: MartProduct,
    private val originalQuantity: Int,
) : Observer<T> {

    override fun onChanged(out: T) {
        val result = out as DataWrapper<*>
        when(result.status) {
            ResultStatus.SUCCESS -> {
                result.data?.let { data ->
                    val stockResponse = data as MartProductStock
                    // Stock arrives as a decimal string; missing or unparsable values count as zero
                    val stock = if (stockResponse.blCode.isNullOrEmpty()) {
                        0L
                    } else {
                        try {
                            stockResponse.blCode!!.toDouble().toLong()
                        } catch (exception: Exception) {
                            0L
                        }
                    }
                    // Stock is stored on the product even when the quantity passes the check.
                    product.stock = stock

                    // Equal values pass: stock 5 with quantity 5 only redraws the list.
                    if (stock < product.quantity) {
                        activity.showErrorResource(R.string.transaction_product_stock_not_available)
                        // With an invoice number and a positive original quantity, the earlier quantity
                        // is restored instead of clamping to stock.
                        if (!activity.invoiceNumber.isNullOrEmpty() && originalQuantity > 0) {
                            product.quantity = originalQuantity
                        } else {
                            // Stock 3 with quantity 5 gives quantity 3; a stock of 0, or a
                            // negative value such as "-2", gives 0.
                            if (stock > 0) {
                                product.quantity = stock.toInt()
                            } else {
                                product.quantity = 0
                            }
                        }
                        // Sends the corrected quantity to the cart, after the update already made
                        // on tap.
                        SearchProductMartActivity.updateCart(activity, product)
                    } else {
                        activity.adapter.notifyDataSetChanged()
                    }
                }
            }
            ResultStatus.LOADING -> {

            }
            ResultStatus.ERROR -> {
                result.errorMessage?.let {
                    // Acknowledging the error sends the user back to login
                    activity.showError(it) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
