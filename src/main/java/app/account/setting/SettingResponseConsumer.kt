/*
 * Turns a SettingResponse into a LiveData update: success posts a new Setting, and failure posts
 * an error text chosen from the response's status and message.
 */
package app.account.setting

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.SettingResponse
import com.wellanix.android.data.Setting

class SettingResponseConsumer<T : Any>(val liveData: MutableLiveData<T?>) : io.reactivex.functions.Consumer<SettingResponse> {
    override fun accept(settingResponse: SettingResponse) {
        if (settingResponse.success) {
            // On success the posted value is a newly built Setting, and no field of
            // settingResponse goes into it.
            LiveDataUtils.postData(liveData, Setting())
        } else {
            // status "003" is posted as the error itself, otherwise the server message or the default error
            LiveDataUtils.postError(
                    liveData,
                    if (settingResponse.status == "003") settingResponse.status else settingResponse.message ?: R.string.error_default.toString()
            )
        }
    }
}
