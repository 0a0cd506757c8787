/*
 * Uses the same HTTP code mapping as the other throwable consumers but accepts live data of any
 * type. A 401 reports session expired, a 500 the default error, and any other code or a missing
 * response reports no connection.
 */
package app.agentregistration.register

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import java.net.HttpURLConnection

class ThrowableMessageConsumer<T : Throwable>(private val liveData: MutableLiveData<*>): Consumer<T> {

    override fun accept(it: T) {
        val message = if (it is HttpException) {
            when (it.response()?.code()) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> R.string.error_session_expired.toString()
                HttpURLConnection.HTTP_INTERNAL_ERROR -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }

        } else {
            // Throwables other than HttpException get the default error.
            R.string.error_default.toString()
        }
        LiveDataUtils.setError(liveData, message)
    }

}
