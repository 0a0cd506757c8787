/*
 * Maps a stream failure to an error message and posts it to the LiveData; failures other than HTTP
 * errors get the default message.
 */
package app.main.observers

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class InboxErrorConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        var errorMessage = R.string.error_default.toString()
        if (throwable is HttpException) {
            val responseBody = throwable.response()?.raw()
            //Handle 401
            errorMessage = when (responseBody?.code) {
                401 -> R.string.error_session_expired.toString()
                500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        }
        LiveDataUtils.postErrorMessage(liveData, errorMessage)
    }

}
