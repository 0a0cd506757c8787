/*
 * On a successful load of sale items, splits them by product code length. Codes longer than three
 * characters become cart products, which replace the activity's cart, refresh the total quantity,
 * PV and value labels, and resync the product list. Codes of three or fewer characters become the
 * activity's additional costs. Non-success results and null data change nothing.
 */
package app.transaction.product

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import com.wellanix.android.R
import com.wellanix.android.data.sale.SaleItem
import com.wellanix.android.data.transaction.AdditionalCost
import com.wellanix.android.data.transaction.Product
import com.wellanix.android.ui.transaction.search.SearchProductActivity
import java.text.NumberFormat
import java.util.Locale

internal class SaleItemsObserver(
    private val activity: SearchProductActivity) : Observer<DataWrapper<List<SaleItem>>> {
  override fun onChanged(it: DataWrapper<List<SaleItem>>) {
    if (it.status == ResultStatus.SUCCESS) {
      it.data?.let {
        val products = it.filter { item ->
          item.productCode.length > 3
        }.map { item ->
          Product().apply {
            pc = item.productCode
            // Parsed as a decimal and truncated, so "2.0" gives 2; a null or unparseable value
            // gives 0.
            quantity = item.item?.toDoubleOrNull()?.toLong()?.toInt() ?: 0
            key = item.productName
            pn = item.productName
            // Both price and value come from the line total.
            pl = item.total
            value = item.total
            pv = item.nm
          }
        }

        activity.cartItems.clear()
        activity.cartItems.addAll(products)

        var quantity = 0L
        var totalPv = 0L
        var totalValue = 0L
        activity.cartItems.forEach {
          quantity += it.quantity
          // Unit figures are truncated to whole numbers before being multiplied by the quantity.
          // For example, pl "1500.75" with quantity 2 adds 3000 to totalValue.
          totalPv += (it.pv?.toDoubleOrNull()?.toLong() ?: 0L) * it.quantity
          totalValue += (it.pl?.toDoubleOrNull()?.toLong() ?: 0L) * it.quantity
        }
        // The Italian locale groups thousands with dots, so 12345 shows as "12.345".
        activity.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).text =
            NumberFormat.getInstance(Locale.ITALY).format(quantity)
        activity.findViewById<AppCompatTextView>(R.id.tvTotalPV).text =
            NumberFormat.getInstance(Locale.ITALY).format(totalPv)
        activity.findViewById<AppCompatTextView>(R.id.tvTotalValue).text =
            NumberFormat.getInstance(Locale.ITALY).format(totalValue)
        activity.updateCartVisibility()
        // Runs after cartItems is replaced, so the product list is synced against the new cart.
        activity.syncProductsWithCart(activity.products)

        // The item's code goes into value, and its price is truncated to a whole-number string:
        // "2500.9" becomes "2500" and a missing price becomes "0".
        val costs = it.filter { item ->
          item.productCode.length <= 3
        }.map { item ->
          AdditionalCost(
            key = item.productName,
            value = item.productCode,
            nominal = (item.price?.toDoubleOrNull()?.toLong() ?: 0L).toString()
          )
        }
        activity.additionalCosts = costs.toMutableList()
      }
    }
  }
}
