package app.main.observers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

/**
 * Maps a failure to an error message: 401 means session expired, 500 the default.
 */
class NetworkErrorConsumer(val result: MutableLiveData<DataWrapper<*>>) : Consumer<Throwable> {

    override fun accept(it: Throwable?) {
        postError(result, if (it is HttpException) {
            when (it.response()?.code()) {
                401 -> {
                    R.string.error_session_expired.toString()
                }
                500 -> {
                    R.string.error_default.toString()
                }
                else -> {
                    // Any other HTTP code, or no response, counts as no connection.
                    R.string.error_no_connection.toString()
                }
            }
        } else {
            // Non-HTTP throwables, including null, get the default message.
            R.string.error_default.toString()
        })
    }
}
