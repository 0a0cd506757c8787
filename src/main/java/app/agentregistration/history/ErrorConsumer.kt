/*
 * Turns a failed Rx call into an error state on the given LiveData, choosing the message by HTTP
 * status.
 */
package app.agentregistration.history

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorConsumer<T>(private val errorLiveData: MutableLiveData<Any>) : Consumer<T> {

    override fun accept(throwable: T) {
        // Throws ClassCastException unless T is a Throwable.
        throwable as Throwable
        var errorMessage: String

        if (throwable is HttpException) {

            // 401 gives session-expired, 500 the default error, and any other code or a null
            // response gives no-connection.
            when (throwable.response()?.code()) {
                401 -> errorMessage = R.string.error_session_expired.toString()
                500 -> errorMessage = R.string.error_default.toString()
                else -> errorMessage = R.string.error_no_connection.toString()
            }

        } else {
            errorMessage = R.string.error_default.toString()
        }

        LiveDataUtils.setError(errorLiveData, errorMessage)
    }

}
