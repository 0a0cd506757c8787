/*
 * Turns an RxJava failure from the country request into an error state on the LiveData, choosing a
 * message resource by HTTP status when the failure is an HttpException.
 */
package app.agentregistration.register

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class CountryErrorConsumer<T>(private val liveData: MutableLiveData<DataWrapper<T>>) :
    Consumer<Any> {
    override fun accept(t: Any?) {
        val error = t as Throwable
        postError(
            liveData,
            if (error is HttpException) {
                // A null response falls to the no-connection message. Each branch posts the
                // resource ID as decimal text, not the string's content.
                when (error.response()?.code()) {
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }
            } else R.string.error_default.toString()
        )
    }
}
