/*
 * Maps an error to a message resource id, as text, and posts it as an error: HTTP 401 gives
 * session-expired, HTTP 500 and any non-HTTP error give the default, and any other HTTP code, or
 * an HTTP error without a response, gives no-connection.
 */
package app.commerce.pending.payment

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class TransactionDetailErrorConsumer<T>(
    val liveData: MutableLiveData<*>
) : Consumer<T> {

    // Posts the string resource id of the matching error message
    override fun accept(t: T) {
        LiveDataUtils.postError(liveData, when (t) {
            is HttpException -> when (t.response()?.raw()?.code) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }

            else -> R.string.error_default.toString()
        })
    }
}
