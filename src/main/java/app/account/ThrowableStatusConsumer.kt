package app.account

import app.data.net.LiveDataUtils
import com.wellanix.android.R

class ThrowableStatusConsumer<T>(val liveData: c1.o.p<Any>) : d1.a.n.b<T> {
    override fun c(throwable: T) {
        val exception = throwable as Throwable
        // For a k1.j, the code read from m.a.p picks the message; a null m or any unlisted code is
        // treated as no connection.
        val errorMessage = if (exception is k1.j) {
            val response = exception.m
            val errorCode = if (response != null) response.a.p else null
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
