/*
 * Turns a profession response into a LiveData state. Success with a non-empty list publishes that
 * list, and anything else becomes an error.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.setError
import app.data.net.setSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.customer.ProfessionResponse
import io.reactivex.functions.Consumer

class ProfessionResponseConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<ProfessionResponse> {
    override fun accept(response: ProfessionResponse?) {
        if (response?.success == true && !response.professionList.isNullOrEmpty()) {
            liveData.setSuccess(response.professionList)
        } else {
            // Status "003" becomes the message itself; otherwise the server message, or the
            // default id text when null. A null response gives the default.
            val errorCode = response?.status
            liveData.setError(
                if (errorCode == "003") errorCode else response?.message
                    ?: R.string.error_default.toString()
            )
        }
    }
}
