/*
 * Maps a transaction retry response onto the LiveData: a non-null successful response posts its
 * message as success, and any other response posts the error reason.
 */
package app.purchaseorder.callback

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.config.network.response.transaction.TransactionResponse
import io.reactivex.functions.Consumer

internal class TransactionRetryResponseConsumer<T>(
	private val liveData: MutableLiveData<T>
) : Consumer<TransactionResponse> {

	override fun accept(dataResponse: TransactionResponse?) {

		if (dataResponse != null && dataResponse.success) {
			LiveDataUtils.postSuccess(liveData, dataResponse.message)

		} else {
			// The posted reason is null when the response or its error object is absent.
			LiveDataUtils.postError(liveData, dataResponse?.error?.reason)
		}


	}

}
