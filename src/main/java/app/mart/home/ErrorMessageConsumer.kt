package app.mart.home

import app.data.net.LiveDataUtils
import com.wellanix.android.R

class ErrorMessageConsumer<T>(val liveData: c1.o.p<T>) : d1.a.n.b<Throwable> {

    override fun c(e: Throwable) {
        val message = if (e is k1.j) {
            val response = e.m
            val code = if (response != null) response.a.p else null

            // A null response code falls through to the no-connection message, as does any code
            // other than 401 or 500.
            when {
                code == 401 -> R.string.error_session_expired.toString()
                code == 500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else {
            R.string.error_default.toString()
        }

        LiveDataUtils.setErrorMessage(liveData, message)
    }
}
