/*
 * Rebuilds the activity's cart from a successful invoice-product result, recomputes the cart
 * totals and refreshes the product view. Non-success results and null data leave everything
 * unchanged. Each kept invoice product is copied into a new MartProduct. The cart is replaced as a
 * whole, the totals are summed over it and shown in Italian number format. Then the activity
 * updates cart visibility and reapplies the current search text.
 */
package app.mart.pos.product.view

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartInvoiceProduct
import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity
import java.text.NumberFormat
import java.util.Locale

class ProductListObserver <T>(
    private val activity: SearchProductMartActivity
) : Observer<Any> {

    override fun onChanged(data: Any?) {
        val result = data as DataWrapper<*>
        if (result.status == ResultStatus.SUCCESS) {
            val invoiceProducts = result.data as List<MartInvoiceProduct>?
            if (invoiceProducts != null) {
                // Only product ids longer than three characters are kept. An id of length 3, for
                // example, is dropped from the cart and from every total.
                val products =
                    invoiceProducts.filter { product -> product.productId.length > 3 }
                    .map { product ->
                        MartProduct().apply {
                            productId = product.productId
                            quantity = product.quantity
                            productName = product.productName
                            productPrice = product.productPrice
                            productValue = product.productValue
                            feeHalalMart = product.feeHalalMart
                        }
                    }
                // Clearing first makes the result replace the cart instead of merging into it.
                activity.cartItems.clear()
                activity.cartItems.addAll(products)
                // Totals are Long and each item adds its value or price times its quantity. For
                // example, quantity 2, productValue 15 and productPrice 10000 add 2, 30 and 20000
                // to the three totals.
                var totalQty: Long = 0
                var totalPv: Long = 0
                var totalPrice: Long = 0
                for (item in activity.cartItems) {
                    val qty = item.quantity.toLong()
                    totalQty += qty
                    totalPv += item.productValue * qty
                    totalPrice += item.productPrice * qty
                }
                // Locale.ITALY groups thousands with dots, so 20000 is shown as 20.000.
                activity.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).text =
                    NumberFormat.getInstance(Locale.ITALY).format(totalQty)
                activity.findViewById<AppCompatTextView>(R.id.tvTotalPV).text =
                    NumberFormat.getInstance(Locale.ITALY).format(totalPv)
                activity.findViewById<AppCompatTextView>(R.id.tvTotalValue).text =
                    NumberFormat.getInstance(Locale.ITALY).format(totalPrice)
                activity.updateCartVisibility()
                // The current search text is passed to filterProducts again after the cart has
                // changed.
                activity.filterProducts(activity.findViewById<AppCompatEditText>(R.id.etSearch).text.toString())
            }
        }
    }

}
