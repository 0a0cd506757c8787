/*
 * Posts the bank list when the response succeeded and the list is non-empty. Otherwise it posts an
 * error: the status itself when it equals "003", or else the response message, falling back to the
 * default error id when that message is null.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.customer.BankResponse
import io.reactivex.functions.Consumer

class ValidateCardNextConsumer<T>(val liveData: MutableLiveData<T>) : Consumer<BankResponse> {
    override fun accept(response: BankResponse) {
        if (response.success && !response.bankList.isNullOrEmpty()) {
            LiveDataUtils.postValue(liveData, response.bankList)
        } else {
            val status = response.status
            var message = response.message
            if (status != "003") {
                message = message ?: R.string.error_default.toString()
            } else message = status
            LiveDataUtils.postError(liveData, message)
        }
    }
}
