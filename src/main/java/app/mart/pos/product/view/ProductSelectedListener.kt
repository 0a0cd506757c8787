/*
 * Connects the cart bottom sheet to the search activity by handing each product picked in the
 * sheet to the activity's static updateCart.
 */
package app.mart.pos.product.view

import app.mart.cart.CartBottomSheet.CartProductListener
import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity

class ProductSelectedListener(
    private val activity: SearchProductMartActivity
) : CartProductListener {

    /**
     * Forwards the selected product straight to the activity's updateCart.
     */
    override fun onProductSelected(product: MartProduct) {
        SearchProductMartActivity.updateCart(activity, product)
    }

}
