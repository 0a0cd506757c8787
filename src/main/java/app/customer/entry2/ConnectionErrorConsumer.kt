package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R

internal class ConnectionErrorConsumer<T : Any>(private val liveData: MutableLiveData<*>) :
    io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        val throwable: Throwable = t as Throwable

        LiveDataUtils.setError(
            liveData,
            if (throwable is retrofit2.HttpException) {
                // For retrofit2.HttpException errors, the response code picks the message: 401 means session expired, 500 the
                // default, and any other value or null means no connection.
                when (throwable.response()?.code()) {
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            } else {
                R.string.error_default.toString()
            }
        )
    }
}
