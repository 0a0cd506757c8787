/*
 * Translates a failed province request into an error on the shared LiveData: session expiry for
 * 401, the default error for 500 and for non-HTTP throwables, and no-connection otherwise.
 */
package app.account.edit

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ProvinceErrorConsumer(private val liveData: MutableLiveData<DataWrapper<*>?>) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        val message = if (error is HttpException) {
            // For example, a 503 or a missing response both resolve to error_no_connection.
            when (error.response()?.raw()?.code) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else {
            R.string.error_default.toString()
        }
        LiveDataUtils.setError(liveData, message)
    }
}
