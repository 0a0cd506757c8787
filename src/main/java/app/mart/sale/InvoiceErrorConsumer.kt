/*
 * Maps a failure of the invoice request to an error state on the invoice LiveData, as the sale
 * error consumers do. HTTP 401 gives the session-expired message and 500 the default error; any
 * other HTTP code, or a null response, gives no-connection; and non-HTTP throwables give the
 * default error.
 */
package app.mart.sale

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.mart.pos.MartInvoice
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class InvoiceErrorConsumer(
    private val code: MutableLiveData<DataWrapper<MartInvoice>>
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        val response = when(t) {
            is HttpException -> when (t.response()?.code()) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
            else -> R.string.error_default.toString()
        }
        LiveDataUtils.setError(code, response)
    }

}
