/*
 * An RxJava success consumer for the transaction list response. A successful response posts its
 * list to the LiveData; otherwise an error message is posted.
 */
package app.commerce.transaction.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionResponse
import com.wellanix.android.data.commerce.CommerceTransaction
import io.reactivex.functions.Consumer

class TransactionResponseObserver(
    private val resultLiveData: MutableLiveData<DataWrapper<List<CommerceTransaction>>>
) : Consumer<CommerceTransactionResponse> {
    override fun accept(response: CommerceTransactionResponse) {
        if (response.success) {
            LiveDataUtils.postSuccess(resultLiveData, response.list)
        } else {
            // Status "003" is posted as the message itself. Other failures use the response
            // message or fall back to the default.
            val errorMessage = when (response.status) {
                "003" -> response.status
                else -> response.message ?: R.string.error_default.toString()
            }
            LiveDataUtils.postError(resultLiveData, errorMessage)
        }
    }
}
