/*
 * Maps a detail request error onto an error state of the given LiveData, choosing the message by
 * HTTP status code.
 */
package app.commerce.transaction.ui

import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class DetailErrorConsumer<T>(private val liveData: androidx.lifecycle.MutableLiveData<*>) : Consumer<T> {

    override fun accept(t: T) {
        // The cast throws ClassCastException for anything but a Throwable, so this consumer
        // belongs only in an error callback.
        val error = t as Throwable
        val errorMsg = when (error) {
            is HttpException -> {
                // A null response yields a null code, which goes to the no-connection message
                // together with every code other than 401 and 500.
                when (error.response()?.code()) {
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            }
            else -> R.string.error_default.toString()
        }
        LiveDataUtils.postError(liveData, errorMsg)
    }
}
