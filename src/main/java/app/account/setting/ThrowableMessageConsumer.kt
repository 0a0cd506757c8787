package app.account.setting

import app.data.net.LiveDataUtils
import app.base.p
import com.wellanix.android.R
import k1.j

class ThrowableMessageConsumer<T>(val liveData: p<T>) : d1.a.n.b<Throwable> {
    override fun c(throwable: Throwable) {
        // Any throwable that is not j keeps this default error.
        var message = R.string.error_default.toString()
        if (throwable is j) {
            // Only j is mapped by code: 401 means session expired, 500 the default error, and any
            // other code, or null, means no connection.
            message = when (throwable.m?.a?.p) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        }
        LiveDataUtils.postError(liveData, message)
    }
}
