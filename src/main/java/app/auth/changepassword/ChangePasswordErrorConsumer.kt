/*
 * Turns a stream error into an ERROR state on the LiveData, using a string resource id converted
 * to text. A 401 gives error_session_expired, while a 500 or any non-HTTP error gives
 * error_default.
 */
package app.auth.changepassword

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ChangePasswordErrorConsumer<T>(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<T> {
    override fun accept(t: T) {
        LiveDataUtils.setError<Any>(
            liveData, when (t) {
                is HttpException -> {
                    // A null response yields a null code, which falls to else just as a 404 would,
                    // giving error_no_connection.
                    when (t.response()?.code()) {
                        401 -> R.string.error_session_expired.toString()
                        500 -> R.string.error_default.toString()
                        else -> R.string.error_no_connection.toString()
                    }
                }
                else -> R.string.error_default.toString()
            }
        )
    }
}
