/*
 * Turns a failed request into an error message posted to the LiveData, picking the text from the
 * HTTP status for HTTP errors and the default message for anything else.
 */
package app.main.observers

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ThrowableMessageConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        val errorMessage: String = if(throwable is HttpException){
            val responseBody = throwable.response()?.raw()
            //Handle 401
            if(responseBody != null){
                when (responseBody.code) {
                    401 -> R.string.error_session_expired.toString()
                    500 -> R.string.error_default.toString()
                    else -> R.string.error_no_connection.toString()
                }

            }
            else
                R.string.error_no_connection.toString()
        } else
            R.string.error_default.toString()
        LiveDataUtils.postErrorMessage(liveData, errorMessage)

    }

}
