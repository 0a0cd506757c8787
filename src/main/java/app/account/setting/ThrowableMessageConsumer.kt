package app.account.setting

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import retrofit2.HttpException

class ThrowableMessageConsumer<T>(val liveData: MutableLiveData<T>) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Any throwable that is not an HttpException keeps this default error.
        var message = R.string.error_default.toString()
        if (throwable is HttpException) {
            // Only an HttpException is mapped by code: 401 means session expired, 500 the default error, and any
            // other code, or null, means no connection.
            message = when (throwable.response()?.code()) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        }
        LiveDataUtils.postError(liveData, message)
    }
}
