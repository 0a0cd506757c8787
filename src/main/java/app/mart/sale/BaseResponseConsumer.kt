/*
 * Turns a generic server response into a state on the shared result LiveData: success publishes
 * the response rows, and failure publishes an error. A status of "003" is published as the error
 * value itself so observers can match it; any other failure carries the server message, or
 * error_default when the message is null.
 */
package app.mart.sale

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import io.reactivex.functions.Consumer

class BaseResponseConsumer(
        private val result: MutableLiveData<DataWrapper<Any>>
) : Consumer<BaseResponse<*>> {

    override fun accept(response: BaseResponse<*>) {
        if (response.success) {
            LiveDataUtils.setSuccess(result, response.rows)
        }
        else when (response.status) {
            "003" -> LiveDataUtils.setError(result, response.status)
            else -> LiveDataUtils.setError(result, response.message ?: R.string.error_default.toString())
        }
    }

}
