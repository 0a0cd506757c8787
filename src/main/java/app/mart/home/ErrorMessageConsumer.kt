/*
 * Turns an Rx error into a message string and stores it in the given LiveData through
 * LiveDataUtils.
 */
package app.mart.home

import app.data.net.LiveDataUtils
import com.wellanix.android.R

class ErrorMessageConsumer<T>(val liveData: androidx.lifecycle.MutableLiveData<T>) : io.reactivex.functions.Consumer<Throwable> {

    override fun accept(e: Throwable) {
        val message = if (e is retrofit2.HttpException) {
            val response = e.response()
            val code = if (response != null) response.code() else null

            // A missing response gives a null code, which falls to the no-connection message like
            // any code other than 401 or 500.
            when {
                code == 401 -> R.string.error_session_expired.toString()
                code == 500 -> R.string.error_default.toString()
                else -> R.string.error_no_connection.toString()
            }
        } else {
            R.string.error_default.toString()
        }

        LiveDataUtils.setErrorMessage(liveData, message)
    }
}
