package app.auth.login.callbacks

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R

class ThrowableStatusConsumer<T>(val liveData: MutableLiveData<T>) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        val errMessage = (t as Throwable).let {
            // Only retrofit2.HttpException is mapped by status: 401 session expired, 500 default, other or no value
            // no connection. Other throwables get the default.
            if (it is retrofit2.HttpException)
                when (it.response()?.code()) {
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
