/*
 * Turns a settings response into LiveData state. A successful response with at least one setting
 * publishes the first setting as success; otherwise an error is set.
 */
package app.auth.login.callbacks

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.SettingResponse

class SettingResponseConsumer<T>(val liveData: MutableLiveData<T>) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        with(t as SettingResponse) {
            // For status "003" the status text itself becomes the error; other failures use the
            // response message, or the default string when that is null.
            if (this.success && this.settingList.isNotEmpty())
                LiveDataUtils.setSuccess(liveData, this.settingList[0])
            else
                LiveDataUtils.setError(
                    liveData,
                    if (this.status != "003") this.message ?: R.string.error_default.toString()
                    else this.status
                )

        }
    }

}
