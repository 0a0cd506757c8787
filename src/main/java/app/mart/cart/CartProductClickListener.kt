/*
 * Routes a product tap in the cart: the sheet applies the new quantity, a stock lookup is observed
 * for the sheet's lifecycle, the outside listener is told, and an emptied cart closes the sheet.
 */
package app.mart.cart

import app.mart.pos.product.view.ProductAdapter
import com.wellanix.android.config.network.response.martpos.MartProduct

class CartProductClickListener(
    private val sheet: CartBottomSheet
) : ProductAdapter.OnProductClickListener {

    override fun onProductClicked(product: MartProduct, maxQuantity: Int, position: Int) {

        sheet.updateProduct(product)

        sheet.viewModel.fetchProductStock(product.productId)
            .observe(sheet, StockObserver(sheet, product, maxQuantity))

        sheet.listener?.onProductSelected(product)

        if (sheet.products.isEmpty()) {
            sheet.dismiss()
        }
    }
}
