/*
 * Maps a balance response onto the shared LiveData: success carrying a non-empty balance list
 * becomes a success state with that list, and everything else becomes an error.
 */
package app.balance

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.balance.BalanceResponse
import io.reactivex.functions.Consumer

class BalanceResponseConsumer(private val host: MutableLiveData<DataWrapper<*>>) : Consumer<Any> {

    override fun accept(any: Any) {
        // The cast throws ClassCastException if anything but a BalanceResponse arrives.
        val response = any as BalanceResponse
        if (response.success && !response.balance.isNullOrEmpty()) {
            LiveDataUtils.setSuccess(host, response.balance)
        } else {
            if (response.success && !response.balance.isNullOrEmpty()) {
                LiveDataUtils.setError(host, response.message)
            } else {
                val status = response.status
                val message = response.message

                // A status of "003" is passed on as the error text itself instead of the response
                // message.
                LiveDataUtils.setError(host, if (status != "003") message ?: R.string.error_default.toString() else status)
            }
        }
    }

}
