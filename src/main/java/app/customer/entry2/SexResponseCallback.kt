package app.customer.entry2

import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.SexResponse

class SexResponseCallback(
    val liveData: androidx.lifecycle.MutableLiveData<*>
) : io.reactivex.functions.Consumer<SexResponse> {
    override fun accept(t: SexResponse) {
        // A null or empty list on success is posted as an error rather than as an empty list.
        if (t.isSuccessful && !t.sexList.isNullOrEmpty()) {
            LiveDataUtils.postList(liveData, t.sexList)
        } else {
            // Status "003" is passed on as the error; otherwise the server message or the default error
            LiveDataUtils.postError(liveData, t.status.takeIf { it == "003" } ?: t.message ?: R.string.error_default.toString())
        }
    }
}
