/*
 * Maps a failed request to an ERROR state on the LiveData it shares with the loading and response
 * consumers.
 */
package app.mart.home

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.setError
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) : Consumer<Any> {
    override fun accept(t: Any) {
        t as Throwable

        val errorMessage = if (t is HttpException) {
            // HTTP 401 gives the session-expired text, 500 the default text, and any other code or
            // a missing response the no-connection text. Errors that are not HTTP errors get the
            // default text.
            when (t.response()?.code()) {
                401 -> R.string.error_session_expired.toString()

                500 -> R.string.error_default.toString()

                else -> R.string.error_no_connection.toString()
            }
        } else {
            R.string.error_default.toString()
        }

        liveData.setError(errorMessage)
    }
}
