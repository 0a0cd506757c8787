/*
 * Throwable consumer for the agent lookup stream that posts an error state on the given LiveData,
 * with the message chosen by failure type.
 */
package app.mart.pos.callback

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class AgentErrorHandler<T>(private val liveData: MutableLiveData<DataWrapper<T>>) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        val errorMessage = when {
            t is HttpException -> {
                // 401 maps to session expired and 500 to the default error. Any other code, or a
                // missing response, maps to no connection. Non-HTTP throwables, including null,
                // get the default error.
                when (t.response()?.code()) {
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            }
            else -> R.string.error_default.toString()
        }
        LiveDataUtils.setError(liveData, errorMessage)
    }
}
