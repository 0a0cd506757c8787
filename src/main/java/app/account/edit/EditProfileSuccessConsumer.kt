/*
 * Reports the result of a profile edit to the shared LiveData: the value true on success,
 * otherwise an error text.
 */
package app.account.edit

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.EditProfileResponse
import io.reactivex.functions.Consumer

class EditProfileSuccessConsumer(private val liveData: MutableLiveData<DataWrapper<*>?>) :
    Consumer<EditProfileResponse> {
    override fun accept(t: EditProfileResponse) {
        // On failure, a status of "003" is passed on as the message itself; otherwise the server
        // message is used, or error_default when it is null.
        if (t.success)
            LiveDataUtils.setData(liveData, true)
        else
            LiveDataUtils.setError(liveData, if (t.status == "003") t.status else t.message ?: R.string.error_default.toString())
    }
}
