/*
 * Maps a notes response onto the LiveData: success with a non-empty list posts a new list copied
 * by toList, and every other case posts an error.
 */
package app.purchaseorder.callback

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.order.NotesResponse
import io.reactivex.functions.Consumer

class NotesResponseConsumer<T>(
	private val liveData: MutableLiveData<T>
) : Consumer<NotesResponse> {

	override fun accept(response: NotesResponse) {
		if (response.success && response.list?.isNotEmpty() == true) {
			LiveDataUtils.postSuccess(liveData, response.list.toList())

		} else {
			// Status "003" becomes the error text as is; otherwise the server message, falling
			// back to the default error key.
			val responseSuccess = response.status
			LiveDataUtils.postError(liveData,
				if (responseSuccess == "003") responseSuccess
				else response.message ?: R.string.error_default.toString())
		}
	}

}
