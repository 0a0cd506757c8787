/*
 * Maps an RxJava error to a message and posts it to the LiveData as an error state. Non-HTTP
 * errors get the default message.
 */
package app.sale.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorConsumer<T>(private val liveData: MutableLiveData<DataWrapper<*>>): Consumer<T> {

    override fun accept(throwable: T) {
        val message = if (throwable is HttpException) {
            // 401 means an expired session and 500 the default error. Any other code, or a null
            // response, is reported as no connection.
            when (throwable.response()?.code()) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else R.string.error_default.toString()
        postError(liveData, message)
    }
}
