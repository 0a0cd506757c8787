/*
 * Unpacks a transaction list response into the list LiveData, showing its list on success and an
 * error message otherwise.
 */
package app.commerce.processorder.list

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.util.livedata.showData
import app.util.livedata.showError
import com.wellanix.android.R
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionResponse
import com.wellanix.android.data.commerce.CommerceTransaction
import io.reactivex.functions.Consumer

class TransactionResponseConsumer<T>(
    private val liveData: MutableLiveData<DataWrapper<List<CommerceTransaction>>>
) : Consumer<CommerceTransactionResponse> {
    override fun accept(response: CommerceTransactionResponse) {
        // A failed response with status "003" sends that status code as the error message. Any
        // other failure sends the server message, or the default resource id string when the
        // message is null.
        when(response.success) {
            true -> liveData.showData(response.list)

            false -> {
                val errorMessage =
                    when (response.status)
                    {
                        "003" -> response.status
                        else -> response.message ?: R.string.error_default.toString()
                    }

                liveData.showError(errorMessage)
            }
        }
    }
}
