package app.account.setting

import app.data.net.LiveDataUtils
import app.base.p
import com.wellanix.android.R
import k1.j

class ErrorMessageConsumer<T>(val liveData: p<T>) : d1.a.n.b<Throwable> {
    /**
     * A null anywhere along m, a, p falls into else below, so it reports no connection just like
     * an unknown code.
     */
    override fun c(throwable: Throwable) {
        // A throwable that is not j is reported with this default error.
        var message = R.string.error_default.toString()
        if (throwable is j) {
            message = when (throwable.m?.a?.p) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        }
        LiveDataUtils.postError(liveData, message)
    }
}
