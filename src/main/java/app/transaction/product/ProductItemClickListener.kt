/*
 * On each quantity change from ProductAdapter, updates the activity's cart with the product. It
 * then loads that product's stock for the current category and customer and hands the result to a
 * ProductStockObserver along with the previous quantity.
 */
package app.transaction.product

import com.wellanix.android.data.transaction.Product
import com.wellanix.android.ui.transaction.search.SearchProductActivity

internal class ProductItemClickListener(
    private val activity: SearchProductActivity) : ProductAdapter.QuantityChangeListener {
  override fun onQuantityChanged(product: Product, beforeQuantity: Int, position: Int) {
    activity.updateCart(product)
    activity.viewModel.loadProductStock(product.pc, activity.category, activity.customer.ci)
        .observe(activity, ProductStockObserver<Any>(activity, product, beforeQuantity))
  }
}
