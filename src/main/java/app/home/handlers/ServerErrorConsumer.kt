/*
 * Turns an Rx error into an error state on liveData. The message resource is chosen by HTTP
 * status, or is the default for any error that is not an HTTP error.
 */
package app.home.handlers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import retrofit2.HttpException
import io.reactivex.functions.Consumer

class ServerErrorConsumer(private val liveData: MutableLiveData<DataWrapper<Any>>) : Consumer<Throwable> {

	override fun accept(throwable: Throwable) {
		val message = if (throwable is HttpException) {
			// 401 selects session expired and 500 the default; any other code or a missing
			// response selects no connection.
			when (throwable.response()?.code()) {
				401 -> R.string.error_session_expired.toString()
				500 -> R.string.error_default.toString()
				else -> R.string.error_no_connection.toString()
			}
		} else R.string.error_default.toString()
		LiveDataUtils.setError(liveData, message)
	}
}
