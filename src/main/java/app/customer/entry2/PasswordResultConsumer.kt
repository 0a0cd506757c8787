/*
 * Maps a password check response to live data: success publishes the error data's message as the
 * payload, and anything else becomes an error.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.config.network.response.transaction.PasswordResponse

internal class PasswordResultConsumer<T>(private val liveData: MutableLiveData<*>) :
    io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        // The cast accepts null; a null response ends in setError with a null message.
        val response: PasswordResponse? = t as PasswordResponse?

        if (response != null && response.success) {
            LiveDataUtils.setSuccess(liveData, response.errorData?.message)
        } else {
            LiveDataUtils.setError(liveData, response?.errorData?.message)
        }
    }
}
