/*
 * Converts a BaseResponse, successful or failed, into LiveData state, and on success delivers only
 * the first inbox in its rows.
 */
package app.inbox.view

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.data.Inbox
import io.reactivex.functions.Consumer

class InboxResponseConsumer<T>(private val liveData: MutableLiveData<DataWrapper<Any?>>) : Consumer<T> {
    override fun accept(t: T) {
        val response = t as BaseResponse<*>
        if (response.success) {
            // Empty or null rows give a success whose data is null; for example, rows holding two
            // inboxes yield the first one.
            val inboxes = response.rows as List<Inbox>?
            LiveDataUtils.setSuccess(liveData, inboxes?.firstOrNull())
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
