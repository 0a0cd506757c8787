/*
 * Checks a fetched stock figure against a product's cart quantity and reduces the quantity when
 * stock falls short; errors are shown with a retry that registers the device. Statuses other than
 * success and error are ignored.
 */
package app.mart.cart

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.config.network.response.martpos.MartProductStock

class StockObserver(

    val sheet: CartBottomSheet,
    val product: MartProduct,
    val maxQuantity: Int

) : Observer<DataWrapper<*>> {

    override fun onChanged(wrapper: DataWrapper<*>) {

        if (wrapper.status === ResultStatus.SUCCESS) {

            val response = wrapper.data as MartProductStock?

            if (response != null) {

                var available: Long

                try {
                    // Stock comes as text: null or empty counts as 0, decimals are truncated
                    // ("12.7" gives 12), and unparseable text falls to 0 in the catch.
                    val stock: String? = if(response.blCode.isNullOrEmpty()) "0" else response.blCode
                    available = stock?.toDouble()?.toLong() ?: 0L
                } catch (exception: Exception) {
                    available = 0
                }

                product.stock = available
                if (available < product.quantity) {

                    sheet.showErrorResource(R.string.transaction_product_stock_not_available)
                    // With an invoice and a positive maxQuantity the quantity resets to
                    // maxQuantity, otherwise to stock; quantity 5 with stock 3 and no invoice
                    // becomes 3, and stock 0 sets 0 so updateProduct removes the item.
                    if (!sheet.invoiceNumber.isNullOrEmpty() && maxQuantity > 0) {
                        product.quantity = maxQuantity
                    } else {
                        product.quantity = available.toInt()
                    }

                    sheet.updateProduct(product)

                    return
                }

                sheet.adapter.notifyDataSetChanged()
            }

        } else if (wrapper.status === ResultStatus.ERROR) {

            val error = wrapper.errorMessage

            error?.let { message ->

                sheet.showError(
                    message,
                    RetryCallback(
                        this
                    )
                )
            }
        }
    }
}
