/*
 * Maps a failed request to an error state on the shared LiveData. HTTP 401 gives session-expired,
 * 500 gives the default, and other codes or no response give no-connection. Non-HTTP throwables
 * give the default.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.setError
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ProvinceListErrorConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // Messages are string resource ids written as decimal text.
        val message = if (throwable is HttpException) when (throwable.response()?.code()) {
            401 -> R.string.error_session_expired.toString()
            500 -> R.string.error_default.toString()
            else -> R.string.error_no_connection.toString()
        } else R.string.error_default.toString()
        liveData.setError(message)
    }
}
