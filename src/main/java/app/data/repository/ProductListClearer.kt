/*
 * Consumer for ProductResponse values. Only when the response and its product list are both
 * non-null, and the list has items, is the list handed to p.deleteObjects.
 */
package app.data.repository

import com.wellanix.android.config.network.response.transaction.ProductResponse
import d.f.a.b.e.o.p
import io.reactivex.functions.Consumer

object ProductListClearer : Consumer<Any> {
    override fun accept(t: Any?) {
        val response = t as ProductResponse?
        response?.let {
            it.productList?.let { data ->
                if (data.isNotEmpty()) {
                    p.deleteObjects(it.productList)
                }
            }
        }
    }
}
