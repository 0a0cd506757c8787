/*
 * Handles a username lookup response. On success the first dataList entry becomes SUCCESS data,
 * and otherwise the message, or the error_default id, becomes the ERROR.
 */
package app.auth.forgotpassword

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.UsernameInfoResponse
import io.reactivex.functions.Consumer

class ForgotPasswordUsernameInfoConsumer<T>(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<T> {
    override fun accept(t: T) {
        // The cast throws unless the value is a UsernameInfoResponse.
        t as UsernameInfoResponse

        if (t.success) {
            // An empty list on success posts nothing, so the LiveData keeps whatever state it had.
            if (t.dataList.isNotEmpty()) {
                LiveDataUtils.setSuccess<Any>(liveData, t.dataList[0])
            }
        } else {
            LiveDataUtils.setError<Any>(
                liveData,
                if ("000" == "003") "000" else t.message ?: R.string.error_default.toString()
            )
        }
    }
}
