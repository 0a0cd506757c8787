/*
 * Forwards product changes made in CartDetailSheet to the activity's updateCart, the same call the
 * list's quantity listener makes.
 */
package app.transaction.product

import app.transaction.cart.CartDetailSheet
import com.wellanix.android.data.transaction.Product
import com.wellanix.android.ui.transaction.search.SearchProductActivity

internal class ProductSelectCallback(
    private val activity: SearchProductActivity) : CartDetailSheet.ProductChangeListener {

  override fun onProductChanged(product: Product) {
    activity.updateCart(product)
  }
}
