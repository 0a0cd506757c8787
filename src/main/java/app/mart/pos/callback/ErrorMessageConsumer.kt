/*
 * Turns an Rx error into an error state on the given LiveData. When the error is an HttpException,
 * the message is picked from its HTTP status code.
 */
package app.mart.pos.callback

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorMessageConsumer<T>(
    private val liveData: MutableLiveData<Any>
) : Consumer<Any> {

    override fun accept(t: Any?) {
        val error = t as Throwable
        // The string resource id is passed on as text
        var message = R.string.error_default.toString()
        // Only an HttpException is inspected, and any other Throwable keeps the default message. A
        // 401 picks the session-expired message and a 500 picks the default. Any other code, or a
        // missing response, picks the no-connection message.
        if (error is HttpException) when (error.response()?.code()) {
            401 -> message = R.string.error_session_expired.toString()
            500 -> message = R.string.error_default.toString()
            else -> message = R.string.error_no_connection.toString()
        }
        LiveDataUtils.setError(liveData, message)
    }

}
