/*
 * On a quantity change, updates the product in the cart sheet and observes its stock lookup with
 * StockObserver. It then tells productListener and calls onProductsEmpty when the product list is
 * null or empty.
 */
package app.transaction.cart

import app.transaction.product.ProductAdapter
import com.wellanix.android.data.transaction.Product

class ProductSelectListener(private val cart: CartDetailSheet) :
    ProductAdapter.QuantityChangeListener {
    override fun onQuantityChanged(product: Product, position: Int, quantity: Int) {
        cart.addOrUpdateProduct(product)
        cart.cartViewModel.loadProductStock(
            product.pc,
            cart.category,
            cart.customer.ci
        ).observe(cart, StockObserver(cart, product, position))
        cart.productListener?.onProductChanged(product)
        if (cart.products.isNullOrEmpty()) {
            cart.onProductsEmpty()
        }
    }
}
