/*
 * Converts a BcResponse into a LiveData state: a successful reply with at least one row posts the
 * rows, and every other reply posts an error.
 */
package app.agentregistration.register

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import app.data.net.postSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.agent.BcResponse
import io.reactivex.functions.Consumer

class BcResponseConsumer<T>(private val liveData: MutableLiveData<DataWrapper<T>>) :
    Consumer<Any> {
    override fun accept(t: Any?) {
        val response = t as BcResponse
        // A successful reply with no rows still takes the error branch. Status "003" is posted raw
        // as the message, otherwise the server message or the default string's ID as text.
        if (response.success && !response.rows.isNullOrEmpty())
            postSuccess(liveData, response.rows)
        else
            postError(
                liveData,
                if (response.status == "003") response.status else (response.message
                    ?: R.string.error_default.toString())
            )
    }
}
