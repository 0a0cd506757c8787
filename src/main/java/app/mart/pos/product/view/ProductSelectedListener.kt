package app.mart.pos.product.view

import app.mart.cart.CartProductListener
import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity

class ProductSelectedListener(
    private val activity: SearchProductMartActivity
) : CartProductListener {

    /**
     * Forwards the selected product straight to the activity's selectProduct.
     */
    override fun onProductSelected(product: MartProduct) {
        activity.selectProduct(product)
    }

}
