/*
 * Posts an error to resultLiveData for a failed save, picking the message by HTTP status.
 */
package app.commerce.transaction.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class SaveCourierErrorConsumer<T>(private val resultLiveData: MutableLiveData<*>) : Consumer<T> {
    override fun accept(t: T) {
        val errorMessage = when (t) {
            is HttpException -> when (t.response()?.code()) {
                401 -> R.string.error_session_expired
                500 -> R.string.error_default
                else -> R.string.error_no_connection
            }
                    .toString()
            else -> R.string.error_default.toString()
        }
        LiveDataUtils.postError(resultLiveData, errorMessage)
    }
}
