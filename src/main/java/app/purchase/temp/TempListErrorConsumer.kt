/*
 * Posts an error to the LiveData for a failed list request, picked by HTTP status.
 */
package app.purchase.temp

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class TempListErrorConsumer<T : Any>(private val liveData: MutableLiveData<*>) : Consumer<T> {

    override fun accept(t: T) {
        t as Throwable

        var error = R.string.error_default.toString()

        if (t is HttpException) {
            val code = t.response()?.raw()?.code
            // 401 maps to session expired, 500 to the default error, and any other or missing
            // code, such as 404, to no connection; non-HTTP throwables keep the default.
            error = when (code) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        }

        LiveDataUtils.postError(liveData, error)
    }
}
