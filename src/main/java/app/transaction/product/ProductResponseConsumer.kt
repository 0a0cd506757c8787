/*
 * Routes a product search response into productsLiveData. A successful response whose first
 * product has a non-empty pc posts the list as success; every other outcome posts an error.
 */
package app.transaction.product

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.transaction.ProductResponse
import io.reactivex.functions.Consumer

class ProductResponseConsumer<T>(private val productsLiveData: MutableLiveData<T>)
    : Consumer<ProductResponse> {

    override fun accept(productResponse: ProductResponse?) {
        when {
            productResponse!!.isSuccess && !productResponse.productList.isNullOrEmpty() && productResponse.productList!![0].pc.isNotEmpty() -> {
                LiveDataUtils.postSuccess(productsLiveData, productResponse.productList)
            }
            // This branch runs when the call succeeded with products but the first product's pc is
            // empty; the server message is posted as the error.
            productResponse.isSuccess   && !productResponse.productList.isNullOrEmpty()  -> {
                LiveDataUtils.postError(productsLiveData, productResponse.message)
            }
            else -> {
                // When the status is "003", the status itself is posted instead of a message;
                // otherwise a null message falls back to the default error resource.
                val error = if (productResponse.status != "003") productResponse.message ?: R.string.error_default.toString()
                else productResponse.status
                LiveDataUtils.postError(productsLiveData, error)
            }
        }
    }
}
