/*
 * Turns a stream error into an error posted to the purchase-item LiveData, choosing a message
 * resource by HTTP status.
 */
package app.mart.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.mart.purchase.MartPurchaseItem
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ThrowableMessageConsumer<T : Throwable>(private val resultState: MutableLiveData<DataWrapper<List<MartPurchaseItem>>>) : Consumer<T> {
    override fun accept(t: T) {
        var code: Int? = null
        // The posted message is the chosen string resource id turned into decimal digits by
        // toString, not the resolved text.
        val message = when {
            (t is HttpException) -> {
                // A 401 picks session expired and a 500 the default error. Any other code, or a
                // null one, picks no connection.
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
