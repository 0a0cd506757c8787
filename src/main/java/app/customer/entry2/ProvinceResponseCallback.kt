package app.customer.entry2

import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.ProvinceResponse

class ProvinceResponseCallback(
    val liveData: androidx.lifecycle.MutableLiveData<*>
) : io.reactivex.functions.Consumer<ProvinceResponse> {
    override fun accept(t: ProvinceResponse) {
        // A successful response with a null or empty list still counts as an error, so observers
        // never get an empty province list.
        if (t.isSuccessful && !t.provinceList.isNullOrEmpty()) {
            LiveDataUtils.postList(liveData, t.provinceList)
        } else {
            // Status "003" is passed on as the error; otherwise the server message or the default error
            LiveDataUtils.postError(liveData, t.status.takeIf { it == "003" } ?: t.message ?: R.string.error_default.toString())
        }
    }
}
