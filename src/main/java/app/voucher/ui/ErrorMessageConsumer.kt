/*
 * Maps an RxJava error to a message string and posts it as an error state into the shared LiveData
 * through LiveDataUtils.showError, so it can serve as the onError consumer of a subscription.
 */
package app.voucher.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorMessageConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) : Consumer<Throwable> {

    // Handle error
    override fun accept(throwable: Throwable) {
        val errorMessage: String =
            if (throwable is HttpException) {
                // The status code is read from the raw HTTP response. 401 and 500 each get their
                // own message, while any other status, or a missing response, falls to the
                // no-connection message. Throwables that are not HTTP errors use the default
                // message.
                when (throwable.response()?.raw()?.code) {
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            } else R.string.error_default.toString()

        LiveDataUtils.showError(liveData, errorMessage)
    }
}
