/*
 * Maps a failed payment-method request to an error state: HTTP 401 gives session expired, 500 the
 * default message, any other code or a missing response no connection, and any non-HTTP Throwable
 * the default message.
 */
package app.transaction

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class PaymentMethodErrorConsumer<T>(private val liveData: MutableLiveData<DataWrapper<T>>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val message = if (t is HttpException) {
            when(t.response()?.raw()?.code) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else R.string.error_default.toString()

        LiveDataUtils.setError(liveData, message)
    }
}
