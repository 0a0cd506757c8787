/*
 * Writes a PasswordResponse emission to the LiveData as a success when its success flag is true
 * and as an error otherwise. Either way it passes along error.message.
 */
package app.mart.pos.callback

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.config.network.response.transaction.PasswordResponse
import io.reactivex.functions.Consumer

class PasswordResponseConsumer<T>(
    private val liveData: MutableLiveData<Any>
) : Consumer<Any> {

    override fun accept(t: Any?) {
        // A null response, or a null success flag, goes to the error branch with a null message.
        val response = t as PasswordResponse?
        if (response?.success == true) LiveDataUtils.setSuccess(
            liveData,
            response.error?.message
        )
        else LiveDataUtils.setError(
            liveData,
            response?.error?.message
        )
    }

}
