/*
 * Turns a failed save request into an error state on the LiveData by picking an error string id. A
 * 401 gives session expired and a 500 gives the default error. Any other HTTP code, or a missing
 * response, gives no connection. Non-HTTP throwables get the default.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class SaveCustomerErrorConsumer<T>(val liveData: MutableLiveData<T>) : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        val message = if (e is HttpException) {
            when (e.response()?.raw()?.code) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else {
            R.string.error_default.toString()
        }
        LiveDataUtils.postError(liveData, message)
    }

}
