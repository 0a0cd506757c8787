/*
 * Maps an Rx failure to an error state on the given LiveData by the same rules as ErrorConsumer:
 * HTTP 401 picks error_session_expired, HTTP 500 picks error_default, other HTTP codes or an
 * absent response pick error_no_connection, and anything else picks error_default.
 */
package app.inbox.view

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorMessageConsumer<T>(private val liveData: MutableLiveData<DataWrapper<Any?>>) : Consumer<T> {
    override fun accept(t: T) {
        val message = when (t) {
            is HttpException -> {
                when (t.response()?.raw()?.code) {
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            }
            else -> (R.string.error_default.toString())
        }
        LiveDataUtils.setError(liveData, message)
    }
}
