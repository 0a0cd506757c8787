/*
 * Maps a finished address response onto the LiveData: a successful response with at least one
 * address posts that list as success, and any other response posts an error message.
 */
package app.purchaseorder.callback

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.order.AddressResponse
import io.reactivex.functions.Consumer

internal class AddressResponseConsumer<T>(
	private val liveData: MutableLiveData<T>
) : Consumer<AddressResponse> {

	override fun accept(dataResponse: AddressResponse) {
		// A null address list fails the == true check, so it is handled exactly like an empty one.
		if (dataResponse.success && dataResponse.addressList?.isNotEmpty() == true) {
			LiveDataUtils.postSuccess(liveData, dataResponse.addressList)

		} else if (dataResponse.success && dataResponse.addressList?.isNotEmpty() == true) {
			LiveDataUtils.postError(liveData, dataResponse.message)

		} else {
			// Status "003" is posted as the error text itself; otherwise the server message is
			// used, or the default error key when that message is null.
			val responseSuccess = dataResponse.status
			LiveDataUtils.postError(liveData,
				if (responseSuccess == "003") responseSuccess
				else dataResponse.message ?: R.string.error_default.toString())
		}
	}

}
