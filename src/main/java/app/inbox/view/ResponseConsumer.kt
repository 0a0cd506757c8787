/*
 * Converts a BaseResponse into LiveData state for requests whose success carries no payload:
 * success becomes the value true, which InboxDeleteObserver checks before removing a row.
 */
package app.inbox.view

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import io.reactivex.functions.Consumer

class ResponseConsumer<T>(private val liveData: MutableLiveData<DataWrapper<Any?>>) : Consumer<T> {
    override fun accept(t: T) {
        val response = t as BaseResponse<*>
        if (response.success) {
            LiveDataUtils.setSuccess(liveData, true)
        } else {
            val status = response.status
            val message = response.message
            // Status "003" is passed on as the error itself.
            if (status != "003")
                // A failure without a message falls back to error_default.
                LiveDataUtils.setError(liveData, message ?: (R.string.error_default.toString()))
            else LiveDataUtils.setError(liveData, status)

        }
    }
}
