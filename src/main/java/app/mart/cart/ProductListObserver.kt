package app.mart.cart

import androidx.lifecycle.Observer

/**
 * Ignores every pair it receives.
 */
class ProductListObserver(
    private val sheet: CartBottomSheet
) : Observer<Pair<Any?, Any?>> {

    override fun onChanged(pair: Pair<Any?, Any?>) {
        // No action needed on change
    }
}
