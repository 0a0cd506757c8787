/*
 * Turns an Rx error into an error state on the given LiveData: HTTP 401 becomes session expired,
 * 500 becomes default, and other HTTP codes become no connection. Non-HTTP errors get the default.
 */
package app.agent.registration

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorConsumer<T>(private val liveState: MutableLiveData<*>): Consumer<Throwable> {

    override fun accept(t: Throwable) {
        val errorCode = if (t is HttpException) {
            // The code is null when there is no response, and null falls through to the
            // no-connection message.
            val code: Int? = t.response()?.code()
            when (code) {
                // The value passed on is the string resource id written out as decimal text, not
                // the message itself.
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else R.string.error_default.toString()
        LiveDataUtils.setError(liveState, errorCode)
    }
}
