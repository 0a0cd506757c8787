/*
 * Maps a BaseResponse to a LiveData state. A success flag, or any status containing "000", posts
 * SUCCESS with true, and everything else posts ERROR.
 */
package app.auth.changepassword

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import io.reactivex.functions.Consumer

class ChangePasswordResultConsumer<T>(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<T> {
    override fun accept(t: T) {
        t as BaseResponse<*>
        if (t.success) {
            LiveDataUtils.setSuccess<Any>(liveData, true)
        } else {
            // This uses contains rather than equals, so "E000" also counts as success. A null
            // status fails the test.
            if (t.status?.contains("000") == true) {
                LiveDataUtils.setSuccess<Any>(liveData, true)
            } else {
                // A null or blank message falls back to errors.reason, and then to the default
                // error below.
                val message = t.message.takeUnless { it.isNullOrBlank() } ?: t.errors?.reason
                // Status "003" outranks any message. For example, status "003" with message "x"
                // posts "003".
                LiveDataUtils.setError<Any>(
                    liveData, if (t.status == "003")
                        t.status
                    else
                        message ?: R.string.error_default.toString())
            }
        }
    }
}
