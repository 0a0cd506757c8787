/*
 * Maps a purchase temp detail response onto the LiveData: a successful response with at least one
 * item posts the item list as success, and a failed or empty one posts an error message.
 */
package app.purchaseorder.callback

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.order.PurchaseTempDetailResponse
import io.reactivex.functions.Consumer

internal class PurchaseTempDetailResponseConsumer<T>(
	private val liveData: MutableLiveData<T>
) : Consumer<PurchaseTempDetailResponse> {

    override fun accept(dataResponse: PurchaseTempDetailResponse) {
        // A null item list fails the == true check, so it takes the same path as an empty list.
        if (dataResponse.success && dataResponse.itemList?.isNotEmpty() == true) {
            LiveDataUtils.postSuccess(liveData, dataResponse.itemList)

        } else if (dataResponse.success && dataResponse.itemList?.isNotEmpty() == true) {
            LiveDataUtils.postError(liveData, dataResponse.message)

        } else {
            // Status "003" is posted as the error text itself; otherwise the server message, or
            // the default error key when that is null.
            val responseSuccess = dataResponse.status
            LiveDataUtils.postError(liveData,
				if (responseSuccess == "003") responseSuccess
				else dataResponse.message ?: R.string.error_default.toString())
        }
    }

}
