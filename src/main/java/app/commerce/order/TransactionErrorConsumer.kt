/*
 * Maps an RxJava error to a string for LiveDataUtils.setError on the held LiveData. HTTP 401 and
 * 500 pick their own R.string ids, and each id is passed through toString().
 */
package app.commerce.order

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R

class TransactionErrorConsumer(val liveData: MutableLiveData<*>): io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val msg = when (t) {
            is retrofit2.HttpException -> {
                // map the HTTP status code of the failed call to a message
                when (t.response()?.code()) {
                    // A null response has no code and lands in the else branch, like any code
                    // other than 401 or 500.
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            }
            else -> {
                R.string.error_default.toString()
            }
        }

        LiveDataUtils.setError(liveData, msg)
    }
}
