/*
 * Routes a transaction detail response into a success or error state on the LiveData, posting its
 * list on success.
 */
package app.commerce.transaction.ui

import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionDetailResponse
import io.reactivex.functions.Consumer

class DetailResponseConsumer<T>(private val liveData: androidx.lifecycle.MutableLiveData<*>) : Consumer<T> {

    override fun accept(t: T) {
        // Any value that is not a CommerceTransactionDetailResponse makes this cast throw.
        val response = t as CommerceTransactionDetailResponse
        if (response.success) {
            LiveDataUtils.postSuccess(liveData, response.list)
        } else {
            val status = response.status
            val message = response.message ?: R.string.error_default.toString()
            // Status "003" is posted in place of the message; any other status posts the message,
            // or the error_default id as text when the message is null.
            val error = if (status == "003") status else message
            LiveDataUtils.postError(liveData, error)
        }
    }
}
