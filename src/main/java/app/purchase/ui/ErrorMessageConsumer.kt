/*
 * Maps any Throwable to a message value and posts it to the LiveData through
 * LiveDataUtils.postMessage; accept leaves all classification to getErrorMessage.
 */
package app.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class ErrorMessageConsumer<T>(private val liveData: MutableLiveData<Any?>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // 解析错误信息并更新LiveData
        LiveDataUtils.postMessage(liveData, getErrorMessage(t))
    }

    private fun getErrorMessage(response: Throwable): String {
        return if (response is HttpException) {
            // A null response() also lands in else, so only 401 and 500 get their own message; for
            // example, 404 or 503 yields error_no_connection.
            when (response.response()?.code()) {
                401 -> R.string.error_session_expired.toString() // 401 固定消息
                500 -> R.string.error_default.toString()      // 500 固定消息
                else -> R.string.error_no_connection.toString()                     // 其他情况视为无连接
            }
        } else {
            R.string.error_default.toString() // 非HttpException异常使用默认消息
        }
    }
}
