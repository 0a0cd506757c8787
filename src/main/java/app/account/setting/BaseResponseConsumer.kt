package app.account.setting

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse

/**
 * Maps a BaseResponse onto liveData as success or an error message.
 */
class BaseResponseConsumer<T : Any>(val liveData: MutableLiveData<T?>) : io.reactivex.functions.Consumer<BaseResponse<*>> {
    override fun accept(baseResponse: BaseResponse<*>) {
        // On success only true is posted, not the response body, so observers learn just that the
        // call succeeded.
        if (baseResponse.success) {
            LiveDataUtils.postData(liveData, true)
        } else {
            // status "003" is posted as the error itself, otherwise the server message or the default error
            LiveDataUtils.postError(
                    liveData,
                    if (baseResponse.status == "003") baseResponse.status else baseResponse.message ?: R.string.error_default.toString()
            )
        }
    }
}
