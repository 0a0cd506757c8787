package app.main.observers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import app.data.net.postSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import io.reactivex.functions.Consumer

class BaseResponseConsumer(val result: MutableLiveData<DataWrapper<*>>) : Consumer<BaseResponse<*>> {

    override fun accept(it: BaseResponse<*>) {
        if (it.success) {
            // Only rows is forwarded as the success payload.
            postSuccess(result, it.rows)
        } else {
            // Status "003" is posted as the message itself; otherwise the server message, or
            // error_default's id as text.
            postError(result, if (it.status != "003") it.message
                ?: R.string.error_default.toString() else it.status)
        }
    }
}
