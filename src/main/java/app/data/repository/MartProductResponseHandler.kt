/*
 * Consumer that casts each emitted value to MartProductResponse. A non-null value of another type
 * throws ClassCastException, and null passes through.
 */
package app.data.repository

import com.wellanix.android.config.network.response.martpos.MartProductResponse
import io.reactivex.functions.Consumer

object MartProductResponseHandler : Consumer<Any> {
    override fun accept(t: Any?) {
        val response = t as MartProductResponse?
        if (response?.productList?.isEmpty() == true) {

        }
    }
}
