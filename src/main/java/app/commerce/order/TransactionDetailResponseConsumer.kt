/*
 * Unpacks a CommerceTransactionDetailResponse emitted by RxJava. When success is true, its list
 * goes to LiveDataUtils.setSuccess; otherwise an error string goes to LiveDataUtils.setError on
 * the held LiveData.
 */
package app.commerce.order

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionDetailResponse

class TransactionDetailResponseConsumer(val liveData: MutableLiveData<*>): io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        // Any other emitted type makes this cast throw ClassCastException.
        val commerceTransactionDetailResponse = t as CommerceTransactionDetailResponse
        if (commerceTransactionDetailResponse.success) {
            LiveDataUtils.setSuccess(liveData, commerceTransactionDetailResponse.list)
        } else {
            // Status "003" passes the status text itself as the error. Other failures use message,
            // or error_default's id as a string when message is null.
            val errorMessage = when (commerceTransactionDetailResponse.status) {
                "003" -> {
                    commerceTransactionDetailResponse.status
                }
                else -> {
                    commerceTransactionDetailResponse.message ?: R.string.error_default.toString()
                }
            }

            LiveDataUtils.setError(liveData, errorMessage)
        }
    }
}
