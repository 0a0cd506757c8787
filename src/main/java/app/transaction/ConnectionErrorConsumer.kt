/*
 * Maps a failed request's Throwable to an error string and posts it to liveData. HTTP 401 gives
 * the session-expired text and 500 the default text; other HTTP codes (404 gives no-connection)
 * and non-HTTP throwables (default) follow the branches below.
 */
package app.transaction

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ConnectionErrorConsumer<T>(val liveData: MutableLiveData<T>) : Consumer<Throwable?> {

    override fun accept(throwable: Throwable?) {

        val message = if (throwable is HttpException) {

            if (throwable.response()?.code() == 401) {
                R.string.error_session_expired.toString()
            } else if (throwable.response()?.code() == 500) {
                R.string.error_default.toString()
            } else {
                // Any other HTTP code, or a missing response, is reported as no connection.
                R.string.error_no_connection.toString()
            }

        } else {
            R.string.error_default.toString()
        }

        LiveDataUtils.setError(liveData, message)
    }

}
