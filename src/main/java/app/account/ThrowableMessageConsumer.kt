package app.account

import app.data.net.LiveDataUtils
import com.wellanix.android.R

class ThrowableMessageConsumer<T>(val liveData: androidx.lifecycle.MutableLiveData<*>) : io.reactivex.functions.Consumer<T> {
    override fun accept(throwable: T) {
        val exception = throwable as Throwable
        // For a retrofit2.HttpException, the code read from the response code picks the message; a missing response or any unlisted code is
        // treated as no connection.
        val errorMessage = if (exception is retrofit2.HttpException) {
            val response = exception.response()
            val errorCode = if (response != null) response.code() else null
            when (errorCode) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else {
            R.string.error_default.toString()
        }
        LiveDataUtils.postError(liveData, errorMessage)
    }
}
