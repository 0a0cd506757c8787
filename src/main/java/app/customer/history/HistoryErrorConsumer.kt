/*
 * Turns an RxJava error into a message on the live data. HTTP 401 and 500 get their own string
 * resource ids, passed as text. Any other HTTP code, or a missing response, maps to no-connection.
 * Non-HTTP errors map to the default error.
 */
package app.customer.history

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class HistoryErrorConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<T> {

    override fun accept(t: T) {
        val message = if (t is HttpException) {
            when (t.response()?.code()) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else {
            R.string.error_default.toString()
        }
        LiveDataUtils.emitMessage(liveData, message)
    }
}
