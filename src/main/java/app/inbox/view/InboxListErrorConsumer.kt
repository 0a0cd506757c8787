/*
 * Turns a failed request into an error message posted to the LiveData, chosen by the HTTP status
 * code.
 */
package app.inbox.view

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class InboxListErrorConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Throwable> {
 
    override fun accept(t: Throwable) {
        val message = if (t is HttpException) {
            // 401 gives the session-expired entry and 500 the default one. Any other code, such as
            // 404, or a missing response gives no-connection.
            when (t.response()?.raw()?.code) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else R.string.error_default.toString()
        LiveDataUtils.postMessage(liveData, message)
    }
}
