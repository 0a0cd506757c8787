/*
 * An RxJava error consumer that picks a message by failure type and posts it as an error to the
 * given LiveData. HTTP 401 and 500 each get their own message. Any other HTTP code, or a missing
 * raw response, falls into the no-connection case, and any non-HTTP throwable gets the default.
 */
package app.commerce.transaction.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorMessageObserver<T>(
    private val errorLiveData: MutableLiveData<DataWrapper<T>>
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val errorMessage = when (t) {
            is HttpException -> when (t.response()?.raw()?.code) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }

            else -> R.string.error_default.toString()
        }

        LiveDataUtils.postError(errorLiveData, errorMessage)
    }
}
