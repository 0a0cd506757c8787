/*
 * Posts a courier list as success when it holds at least one row, and otherwise an error built
 * from the status and message.
 */
package app.commerce.transaction.ui

import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.commercetransaction.CourierResponse
import io.reactivex.functions.Consumer

class CourierResponseConsumer<T>(private val liveData: androidx.lifecycle.MutableLiveData<*>) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as CourierResponse
        val rows = response.list

        // Success depends only on the list, not on any success flag, so a null or empty list is
        // treated as a failure.
        if (!rows.isNullOrEmpty()) {
            LiveDataUtils.postSuccess(liveData, rows)

        } else {
            val status = response.status
            val message = response.message
            val error =
                if (status == "003") status else message ?: R.string.error_default.toString()
            LiveDataUtils.postError(liveData, error)
        }
    }
}
