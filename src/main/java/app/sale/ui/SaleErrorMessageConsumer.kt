/*
 * Turns a failed request into an error state on the LiveData, choosing a string-resource id by
 * HTTP status.
 */
package app.sale.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.setError
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class SaleErrorMessageConsumer(private val liveData : MutableLiveData<DataWrapper<*>>): Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val data = if(t is HttpException) {
            // 401 maps to session expired and 500 maps to default. Any other status, or a missing
            // response, maps to no connection, and non-HTTP errors map to default.
            when (t.response()?.code()) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        }else{
            R.string.error_default.toString()
        }
        liveData.setError(data)
    }
}
