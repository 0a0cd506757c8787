/*
 * Maps an Rx error to an error state on liveData. Errors that are not HTTP errors get the default
 * message resource, and HTTP errors get one picked by status code.
 */
package app.home.handlers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import retrofit2.HttpException
import io.reactivex.functions.Consumer

class AuthErrorConsumer(private val liveData: MutableLiveData<DataWrapper<Any>>) : Consumer<Throwable> {

	override fun accept(throwable: Throwable) {
		val message = if (throwable is HttpException) {
			// 401 means session expired and 500 the default; any other code, or a missing
			// response, means no connection.
			when (throwable.response()?.code()) {
				401 -> R.string.error_session_expired.toString()
				500 -> R.string.error_default.toString()
				else -> R.string.error_no_connection.toString()
			}
		} else R.string.error_default.toString()
		LiveDataUtils.setError(liveData, message)
	}
}
