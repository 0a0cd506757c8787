/*
 * On a product tap, updates the cart first and then fetches that product's stock. The result goes
 * to a StockCheckObserver together with the quantity the adapter passed as the original.
 */
package app.mart.pos.product.view

import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity

class SearchProductClickListener(private val activity: SearchProductMartActivity) :
    ProductAdapter.OnProductClickListener {

    override fun onProductClicked(product: MartProduct, originalQuantity: Int, position: Int) {
        SearchProductMartActivity.updateCart(activity, product)
        // Each tap registers a new observer, bound to the activity's lifecycle.
        activity.viewModel.fetchProductStock(product.productId)
            .observe(activity, StockCheckObserver(activity, product, originalQuantity))
    }
}
