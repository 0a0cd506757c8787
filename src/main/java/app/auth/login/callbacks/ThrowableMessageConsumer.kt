package app.auth.login.callbacks

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R

class ThrowableMessageConsumer<T>(val liveData: MutableLiveData<T>) : d1.a.n.b<Any?> {
    override fun c(t: Any?) {
        val errMessage = (t as Throwable).let {
            // Only k1.j is mapped by status: 401 session expired, 500 default, other or no value
            // no connection. Other throwables get the default.
            if (it is k1.j)
                when (it.m?.let { response -> response.a.p }) {
                    401 -> R.string.error_session_expired
                    500 -> R.string.error_default
                    else -> R.string.error_no_connection
                }.toString()
            else R.string.error_default.toString()
        }
        LiveDataUtils.setError(
            liveData,
            errMessage
        )
    }

}
