/*
 * Delivers the province list to the shared LiveData when the response succeeds and has entries;
 * otherwise it delivers an error: the status when it equals "003", else the server message or
 * error_default.
 */
package app.account.edit

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.ProvinceResponse
import io.reactivex.functions.Consumer

class ProvinceResponseConsumer(
    private val liveData: MutableLiveData<DataWrapper<*>?>
) :
    Consumer<ProvinceResponse> {
    override fun accept(t: ProvinceResponse) {
        // An empty or null provinces list is reported as an error even if success is true.
        if (t.success && !t.provinces.isNullOrEmpty())
            LiveDataUtils.setData(liveData, t.provinces)
        else
            LiveDataUtils.setError(liveData,
                if (t.status == "003") t.status else (t.message ?: R.string.error_default.toString()))
    }
}
