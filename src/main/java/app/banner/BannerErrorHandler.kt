/*
 * Turns a failed request's throwable into an error state on the given LiveData. It picks one of
 * the error_* resources, converts it with toString() and posts it through LiveDataUtils.postError.
 */
package app.banner

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import java.net.HttpURLConnection

class BannerErrorHandler<T>(
    private val liveData: MutableLiveData<*>
) : Consumer<T> {

    override fun accept(t: T) {
        // This throws ClassCastException when t is not a Throwable.
        val throwable = t as Throwable

        val message = when (throwable) {
            is HttpException -> {
                // A missing response falls through to the no-connection message; only 401 and 500 get their
                // own text.
                when (throwable.response()?.code()) {
                    HttpURLConnection.HTTP_UNAUTHORIZED -> R.string.error_session_expired.toString()
                    // A 500 gets the same error_default resource as any non-HTTP throwable.
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            }
            else -> R.string.error_default.toString()
        }

        LiveDataUtils.postError(liveData, message)
    }

}
