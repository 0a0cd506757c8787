package app.customer.entry2

import app.data.net.LiveDataUtils
import com.wellanix.android.R

class NetworkErrorCallbackAlt(
    val liveData: c1.o.p<Any>
) : d1.a.n.b<Throwable> {
    override fun c(t: Throwable) {
        val error = if (t is k1.j) {
            // Same mapping as NetworkErrorCallback: 401 means session expired and 500 the default
            // error. Any other or absent code means no connection.
            when (t.m?.let { it.a.p }) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else {
            R.string.error_default.toString()
        }
        LiveDataUtils.postError(liveData, error)
    }
}
