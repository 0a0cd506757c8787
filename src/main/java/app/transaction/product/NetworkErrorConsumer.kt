/*
 * Reports an Rx failure as an error on the LiveData; any exception that isn't an HttpException
 * always gets the default string resource id.
 */
package app.transaction.product

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class NetworkErrorConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        val message = if (t !is HttpException) R.string.error_default
        else when (t.response()?.raw()?.code) {
            401  -> R.string.error_session_expired
            500  -> R.string.error_default
            else -> R.string.error_no_connection
        }
        LiveDataUtils.postError(liveData, message.toString())
    }
}
