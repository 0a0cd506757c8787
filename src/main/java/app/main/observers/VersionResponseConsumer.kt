package app.main.observers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import app.data.net.postSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.VersionResponse
import io.reactivex.functions.Consumer

class VersionResponseConsumer(val result: MutableLiveData<DataWrapper<*>>) : Consumer<VersionResponse> {

    override fun accept(it: VersionResponse) {
        // A success without force is a success too: VersionObserver opens the update screen only
        // for force.
        if (it.success) {
            postSuccess(result, it)
        } else {
            // Status "003" is posted as the message itself; otherwise the server message, or
            // error_default's id as text when it is null.
            postError(result, if (it.status != "003") it.message
                ?: R.string.error_default.toString() else it.status)
        }
    }
}
