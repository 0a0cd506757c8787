/*
 * Turns a marriage-status response into a LiveData state. Success with a non-empty list publishes
 * that list, and anything else becomes an error.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.setError
import app.data.net.setSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.customer.MarriageResponse
import io.reactivex.functions.Consumer

class MarriageResponseConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<MarriageResponse> {
    override fun accept(response: MarriageResponse?) {
        if (response?.success == true && !response.marriageList.isNullOrEmpty()) {
            liveData.setSuccess(response.marriageList)
        } else {
            // Status "003" becomes the message itself; otherwise the server message, or the
            // default id text when null. Example: status "003", message "x" gives "003".
            val errorCode = response?.status
            liveData.setError(
                if (errorCode == "003") errorCode else response?.message
                    ?: R.string.error_default.toString()
            )
        }
    }
}
