package app.customer.entry2

import app.data.net.LiveDataUtils
import com.wellanix.android.R

class NetworkErrorCallback(
    val liveData: c1.o.p<Any>
) : d1.a.n.b<Throwable> {
    override fun c(t: Throwable) {
        val error = if (t is k1.j) {
            // 401 maps to session expired and 500 to the default error. Any other or missing code
            // reports no connection.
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
