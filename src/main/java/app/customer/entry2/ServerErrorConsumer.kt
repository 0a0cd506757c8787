package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R

internal class ServerErrorConsumer<T : Any>(private val liveData: MutableLiveData<Any?>) :
    d1.a.n.b<T> {
    override fun c(t: T) {
        val throwable: Throwable = t as Throwable

        LiveDataUtils.setError(
            liveData,
            if (throwable is k1.j) {
                // For k1.j errors, m.a.p picks the message: 401 means session expired, 500 the
                // default, and any other value or null means no connection.
                when (throwable.m?.let { it.a.p }) {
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
