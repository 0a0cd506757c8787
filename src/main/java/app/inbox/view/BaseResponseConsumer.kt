/*
 * Unpacks a network response into the LiveData: a successful response posts its rows, and a failed
 * one posts an error message.
 */
package app.inbox.view

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import io.reactivex.functions.Consumer

class BaseResponseConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Any> {
 
    override fun accept(t: Any) {
        val baseResponse = t as BaseResponse<T>
        if (baseResponse.success) LiveDataUtils.postRows(liveData, baseResponse.rows)
        else {
            // Status "003" posts the status string itself, and other statuses post the response
            // message; if that is null, the error_default entry is used.
            val message = baseResponse.status.let {
                when (it) {
 
                    "003" -> it
 
                    else -> baseResponse.message
                }
            } ?: R.string.error_default.toString()
            LiveDataUtils.postMessage(liveData, message)
        }
    }
}
