/*
 * Casts each emitted value to CommerceTransactionResponse. On success its list goes to
 * LiveDataUtils.setSuccess; otherwise an error string goes to LiveDataUtils.setError.
 */
package app.commerce.order

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionResponse

class TransactionResponseConsumer(val liveData: MutableLiveData<*>): io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        // A value of any other type makes this cast throw ClassCastException.
        val commerceTransactionResponse = t as CommerceTransactionResponse
        if (commerceTransactionResponse.success) {
            LiveDataUtils.setSuccess(liveData, commerceTransactionResponse.list)
        } else {
            // Status "003" becomes the error text itself. Any other status uses message, falling
            // back to error_default's id as a string when message is null.
            val errorMessage = when (commerceTransactionResponse.status) {
                "003" -> {
                    commerceTransactionResponse.status
                }
                else -> {
                    commerceTransactionResponse.message ?: R.string.error_default.toString()
                }
            }

            LiveDataUtils.setError(liveData, errorMessage)
        }
    }
}
