/*
 * Uses the same status mapping as ErrorMessageConsumer, inlined in accept. HttpException 401 gives
 * error_session_expired, 500 gives error_default, and any other or missing code gives
 * error_no_connection; all other throwables give error_default.
 */
package app.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

class NetworkErrorConsumer<T>(private val liveData: MutableLiveData<Any?>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val messageCode = if (t is HttpException) {
            when (t.response()?.code()) {
                401 -> R.string.error_session_expired.toString() // 401 固定消息
                500 -> R.string.error_default.toString()      // 500 固定消息
                else -> R.string.error_no_connection.toString()                     // 其他情况视为无连接
            }
        } else {
            R.string.error_default.toString() // 非HttpException异常使用默认消息
        }
        // 解析错误信息并更新LiveData
        LiveDataUtils.postMessage(liveData, messageCode)
    }
}
