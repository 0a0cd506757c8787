/*
 * Maps a failed Rx call to an error state on the owner LiveData: 401 gives error_session_expired,
 * 500 gives error_default, any other HTTP code gives error_no_connection, and non-HTTP throwables
 * keep error_default.
 */
package app.payment.callbacks

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorResponseConsumer(private val owner: MutableLiveData<*>) :
    Consumer<Throwable> {
    override fun accept(thr: Throwable) {
        var errorMessage: String? = R.string.error_default.toString()
        if (thr is HttpException) {
            // raw().code is the status of the underlying OkHttp response; a null response() makes
            // it null, which lands in the else branch.
            val code = thr.response()?.raw()?.code
            errorMessage = if (code == 401) {
                R.string.error_session_expired.toString()
            } else if (code == 500) {
                R.string.error_default.toString()
            } else {
                R.string.error_no_connection.toString()
            }
        }
        LiveDataUtils.setError(owner, errorMessage)
    }
}
