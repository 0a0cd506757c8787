/*
 * Routes a transaction BaseResponse into a success or error state on the LiveData, posting its
 * rows on success.
 */
package app.commerce.transaction.ui

import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import io.reactivex.functions.Consumer

class TransactionResponseConsumer<T>(private val liveData: androidx.lifecycle.MutableLiveData<*>) : Consumer<T> {

    override fun accept(t: T) {
        // Any value that is not a BaseResponse makes this cast throw.
        val response = t as BaseResponse<*>

        if (response.success) {
            LiveDataUtils.postSuccess(liveData, response.rows)
        } else {
            val status = response.status
            val message = response.message ?: R.string.error_default.toString()
            // Status "003" is posted as it is in place of the message; otherwise the message goes
            // out, or the error_default id as text when the message is null.
            val error = if (status == "003") status else message
            LiveDataUtils.postError(liveData, error)
        }
    }
}
