/*
 * Casts the value to HistoryCustomerResponse. If it reports success with a non-empty customer
 * list, the list is emitted. In every other case a message is emitted instead: the status itself
 * when it equals "003", otherwise the server message, or the default error resource id as text
 * when that message is null.
 */
package app.customer.history

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.customer.HistoryCustomerResponse
import io.reactivex.functions.Consumer

class HistoryResponseConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as HistoryCustomerResponse
        if (response.success) {
            if (!response.customerList.isNullOrEmpty()) {
                LiveDataUtils.emitList(liveData, response.customerList)
                return
            }
        }
        val status = response.status
        val message = response.message
        // String resources are passed on as their id in text form
        LiveDataUtils.emitMessage(liveData, if (status == "003") status else message ?: R.string.error_default.toString())
    }
}
