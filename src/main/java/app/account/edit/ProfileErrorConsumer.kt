/*
 * Converts a failed profile request into an error on the shared LiveData, picking the string
 * resource from the HTTP status: 401, 500, or anything else.
 */
package app.account.edit

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ProfileErrorConsumer(
    private val liveData: MutableLiveData<DataWrapper<*>?>
) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        val message = if (error is HttpException) {
            // When response() is null the code is null, and that case, like any other code besides
            // 401 and 500, gives error_no_connection.
            when (error.response()?.raw()?.code) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else {
            R.string.error_default.toString()
        }
        LiveDataUtils.setError(liveData, message)
    }
}
