package app.entry.result

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

/**
 * Sets an error state for a failed customer search. 401 and 500 map to fixed messages, other HTTP
 * codes to no connection, and any other throwable to the default message.
 */
class CustomerSearchErrorConsumer(private val liveData: MutableLiveData<Any>) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val errorMessage = if (throwable is HttpException) when (throwable.response()?.code()) {
            401 -> R.string.error_session_expired.toString()
            500 -> R.string.error_default.toString()
            else -> R.string.error_no_connection.toString()
        } else R.string.error_default.toString()
        LiveDataUtils.setError(liveData, errorMessage)
    }
}
