/*
 * Maps a product order list response onto the LiveData: a successful response with a non-empty
 * product list posts that list as success, and a failed or empty one posts an error message.
 */
package app.purchaseorder.callback

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.order.ProductOrderListResponse
import io.reactivex.functions.Consumer

internal class ProductOrderListResponseConsumer<T>(
	private val liveData: MutableLiveData<T>
) : Consumer<ProductOrderListResponse> {

    override fun accept(dataResponse: ProductOrderListResponse) {
        // A null product list fails the == true check and takes the error path just like an empty
        // list.
        if (dataResponse.success && dataResponse.productList?.isNotEmpty() == true) {
            LiveDataUtils.postSuccess(liveData, dataResponse.productList)

        } else if (dataResponse.success && dataResponse.productList?.isNotEmpty() == true) {
            LiveDataUtils.postError(liveData, dataResponse.message)

        } else {
            // Status "003" is passed on as the error text; otherwise the server message is used,
            // or the default error key if it is null.
            val responseSuccess = dataResponse.status
            LiveDataUtils.postError(liveData,
				if (responseSuccess == "003") responseSuccess
				else dataResponse.message ?: R.string.error_default.toString())
        }
    }

}
