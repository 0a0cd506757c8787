/*
 * Unwraps an OrderInfoResponse for the LiveData. A successful reply with entries posts one order,
 * and a successful empty reply reports agent not found. A failed reply posts status "003" raw, or
 * else the server message or the default string's ID.
 */
package app.agentregistration.register

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import app.data.net.postSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.order.OrderInfoResponse
import io.reactivex.functions.Consumer

class OrderInfoResponseConsumer<T>(private val liveData: MutableLiveData<DataWrapper<T>>) :
    Consumer<Any> {
    override fun accept(t: Any?) {
        val response = t as OrderInfoResponse
        // Only the first matching order is passed on
        if (response.success && !response.list.isNullOrEmpty())
            // The !! cannot fail because the list was just checked non-empty. The cast to T is
            // unchecked.
            postSuccess(liveData, response.list!!.first() as T?)
        else if (response.success && response.list.isNullOrEmpty())
            postError(liveData, R.string.error_agent_not_found.toString())
        else
            postError(
                liveData,
                if (response.status == "003") response.status else (response.message
                    ?: R.string.error_default.toString())
            )
    }
}
