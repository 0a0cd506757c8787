/*
 * Publishes a commerce transaction reply on liveData. A set success flag sends its list out as
 * success with no check on size or null, unlike the banner and menu consumers, which also need a
 * non-empty list.
 */
package app.home.handlers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionResponse
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

class CommerceTransactionResponseConsumer(private val liveData: MutableLiveData<DataWrapper<Any>>) :
        Consumer<CommerceTransactionResponse> {

    override fun accept(result: CommerceTransactionResponse) {
        if (result.success) {
            LiveDataUtils.setSuccess(liveData, result.list)
        } else {
            result.status.let {
                // Status "003" becomes the error text itself; any other status uses the server
                // message, falling back to the default resource when it is null.
                if (it != "003") LiveDataUtils.setError(
                    liveData,
                    result.message ?: R.string.error_default.toString()
                )
                else LiveDataUtils.setError(liveData, result.status)
            }
        }
    }
}
