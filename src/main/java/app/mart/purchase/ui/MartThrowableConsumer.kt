/*
 * Turns a stream error into an error posted to the purchase-list LiveData, choosing a message
 * resource by HTTP status.
 */
package app.mart.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.mart.purchase.MartPurchase
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class MartThrowableConsumer<T : Throwable>(private val resultState: MutableLiveData<DataWrapper<List<MartPurchase>>>) : Consumer<T> {
    override fun accept(t: T) {
        var code: Int? = null
        val message = when {
            (t is HttpException) -> {
                // The status comes from the raw HTTP response. 401 picks session expired and 500
                // the default error; any other code, or none, picks no connection. Non-HTTP errors
                // pick the default.
                code = t.response()?.raw()?.code
                when (code) {
                    401 -> R.string.error_session_expired
                    500 -> R.string.error_default
                    else -> R.string.error_no_connection
                }.toString()
            }
            else -> R.string.error_default.toString()
        }
        LiveDataUtils.postError(resultState, message)
    }
}
