/*
 * Error consumer that turns a failed request into an error text and posts it to messageData.
 */
package app.mart.sale

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ConnectionErrorHandler(
    private val messageData: MutableLiveData<DataWrapper<*>>
) : Consumer<Any?> {

    override fun accept(t: Any?) {

        t as Throwable

        // HTTP 401 maps to session expired and 500 to the default error. Any other code, including
        // a missing response, maps to no connection, and non-HTTP errors use the default.
        val message = if (t is HttpException) {
            when(t.response()?.code()) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else R.string.error_default.toString()

        messageData.postError(message)

    }

}
