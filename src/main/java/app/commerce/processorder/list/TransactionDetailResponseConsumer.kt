/*
 * Unpacks a transaction detail response into the item LiveData. A successful response shows its
 * item list, and a failed one becomes an error message.
 */
package app.commerce.processorder.list

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.util.livedata.showData
import app.util.livedata.showError
import com.wellanix.android.R
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionDetailResponse
import com.wellanix.android.data.commerce.CommerceTransactionItem
import io.reactivex.functions.Consumer

class TransactionDetailResponseConsumer<T>(
    private val liveData: MutableLiveData<DataWrapper<List<CommerceTransactionItem>>>
) : Consumer<CommerceTransactionDetailResponse> {
    override fun accept(response: CommerceTransactionDetailResponse) {
        // The response's own success flag decides the state, since the HTTP call already
        // succeeded.
        when (response.success) {
            true -> liveData.showData(response.list)

            false -> {
                val errorMessage =
                    when (response.status) {
                        "003" -> response.status
                        else -> response.message ?: R.string.error_default.toString()
                    }

                liveData.showError(errorMessage)
            }
        }
    }
}
