/*
 * Reports a failed address request on the LiveData as an error state, choosing the message key
 * from the HTTP status when the failure is an HttpException.
 */
package app.purchaseorder.callback

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

internal class AddressErrorConsumer<T>(
	private val liveData: MutableLiveData<T>
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        LiveDataUtils.postError(liveData,
			if (t is HttpException) {
				// A missing response gives a null code, which falls to the no-connection key just
				// like any code other than 401 or 500.
				when (t.response()?.code()) {
					401 -> R.string.error_session_expired.toString()
					500 -> R.string.error_default.toString()
					else -> R.string.error_no_connection.toString()
				}
			} else R.string.error_default.toString())
    }

}
