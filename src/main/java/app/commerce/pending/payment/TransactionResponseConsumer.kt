/*
 * Casts each value to CommerceTransactionResponse and posts its list as success, or posts an error
 * string when success is false. A value of any other type throws ClassCastException at the cast,
 * so T is in effect fixed to that response type.
 */
package app.commerce.pending.payment

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionResponse
import io.reactivex.functions.Consumer

class TransactionResponseConsumer<T>(
    val liveData: MutableLiveData<*>
) : Consumer<T> {

    override fun accept(t: T) {
        with(t as CommerceTransactionResponse) {
            if (success) {
                LiveDataUtils.postSuccess(liveData, list)
            } else {
                // Status "003" is posted as is; otherwise the message, or the default error resource id
                LiveDataUtils.postError(liveData, status
                    .takeIf { it == "003" }
                    ?: message ?: R.string.error_default.toString())
            }
        }
    }
}
