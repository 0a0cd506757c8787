/*
 * Turns an error from an Rx stream into an error message and posts it on the given live data
 * through LiveDataUtils.postError.
 */
package app.purchaseorder.create.support

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.annotations.NonNull
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorMessageConsumer(private val liveData: MutableLiveData<*>) :
        Consumer<Throwable> {

    override fun accept(@NonNull t: Throwable) {
        var errorMessage: String? = ""

        // HTTP failures pick a resource by status: 401 gives session expired, 500 gives default,
        // and anything else, such as 404 or a null response, gives no connection. Non-HTTP errors
        // use default.
        if (t is HttpException) {
            val httpResponse = t.response()
            val status = httpResponse?.code()

            errorMessage = when (status) {
                401 -> "" + R.string.error_session_expired
                500 -> "" + R.string.error_default
                else -> "" + R.string.error_no_connection
            }
        } else {
            errorMessage = "" + R.string.error_default
        }

        LiveDataUtils.postError(liveData, errorMessage!!)
    }
}
