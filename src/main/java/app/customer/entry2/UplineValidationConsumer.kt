/*
 * Turns an upline validation response into a LiveData state. A success with customers publishes
 * only the first customer in the list. A success with an empty or null list is an error with the
 * default message. Any other response uses status "003" as the message, else the server message or
 * the default.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.setError
import app.data.net.setSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.customer.ValidateUplineResponse
import io.reactivex.functions.Consumer

class UplineValidationConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<ValidateUplineResponse> {

    override fun accept(response: ValidateUplineResponse?) {
        if (response?.success == true && !response.customerList.isNullOrEmpty()) {
            // The first member found, as the sponsor check hands it on: UplineValidationObserver
            // reads one ValidateCardId.
            response.customerList?.let { liveData.setSuccess(it.first()) }
            return
        }
        // Reached only when success is true and the list is empty or null, because the non-empty
        // case has already returned.
        if (response?.success == true && response.customerList.isNullOrEmpty()) {
            liveData.setError(R.string.error_default.toString())
            return
        }

        // A null response also ends here; status and message are both null, so the default id text
        // is set.
        val errorCode = response?.status
        liveData.setError(
            if (errorCode == "003") errorCode else response?.message ?: R.string.error_default.toString()
        )
    }
}
