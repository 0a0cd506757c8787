/*
 * Turns a failed item request into an error state on the given LiveData, choosing the message by
 * HTTP status.
 */
package app.agent.search

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer

class ItemErrorObserver<T>(private val result: MutableLiveData<Any>) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val message =
            if (t is retrofit2.HttpException) when (t.response()?.code()) {
                500 -> R.string.error_default
                401 -> R.string.error_session_expired
                else -> R.string.error_no_connection
            } else R.string.error_default

        LiveDataUtils.setError(result, message.toString())
    }
}
