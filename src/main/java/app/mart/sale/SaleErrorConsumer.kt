/*
 * Maps a failure of the sale request to an error state on the shared result LiveData. HTTP 401
 * gives session-expired and 500 the default error; other HTTP codes, or a null response, give
 * no-connection; and non-HTTP throwables give the default error.
 */
package app.mart.sale

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class SaleErrorConsumer(
        private val result: MutableLiveData<DataWrapper<Any>>
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        val response = when(t) {
            is HttpException -> when (t.response()?.code()) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
            else -> R.string.error_default.toString()
        }
        LiveDataUtils.setError(result, response)
    }

}
