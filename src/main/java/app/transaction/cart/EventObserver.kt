package app.transaction.cart

import androidx.lifecycle.Observer
import java.util.Objects

class EventObserver<T>(private val cart: CartDetailSheet) : Observer<T> {

    /**
     * A null emission throws NullPointerException from requireNonNull.
     */
    override fun onChanged(t: T) {
        // The emitted value is only checked for null
        Objects.requireNonNull(t)
    }
}
