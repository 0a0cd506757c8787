package app.account.setting

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import retrofit2.HttpException

class ErrorMessageConsumer<T>(val liveData: MutableLiveData<T>) : io.reactivex.functions.Consumer<Throwable> {
    /**
     * A missing response falls into else below, so it reports no connection just like an unknown
     * code.
     */
    override fun accept(throwable: Throwable) {
        // A throwable that is not an HttpException is reported with this default error.
        var message = R.string.error_default.toString()
        if (throwable is HttpException) {
            message = when (throwable.response()?.code()) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        }
        LiveDataUtils.postError(liveData, message)
    }
}
