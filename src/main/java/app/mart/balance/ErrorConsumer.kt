/*
 * Turns an error from an RxJava stream into an error message on the given LiveData, choosing the
 * message from the error's type and HTTP status code.
 */
package app.mart.balance

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorConsumer<T>(private val owner: MutableLiveData<*>) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        // HTTP 401 picks error_session_expired and 500 picks error_default; any other HTTP code,
        // or a null response, picks error_no_connection, and non-HTTP errors pick error_default.
        val message = when (throwable) {
            is HttpException -> when (throwable.response()?.code()) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
            else -> R.string.error_default.toString()
        }
        LiveDataUtils.showError(owner, message)
    }
}
