/*
 * Uses the same error mapping as NetworkErrorCallback but accepts a MutableLiveData of any element
 * type. A 401 gives session expired, while a 500 or any non-HTTP throwable gives the default
 * error. Every other HTTP code, or a missing response, gives no connection, and the chosen string
 * resource id is posted as text.
 */
package app.customer.entry2

import app.data.net.LiveDataUtils
import com.wellanix.android.R

class NetworkErrorCallbackAlt(
    val liveData: androidx.lifecycle.MutableLiveData<*>
) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val error = if (t is retrofit2.HttpException) {
            when (t.response()?.code()) {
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
