/*
 * Publishes the city list to the shared LiveData when the response succeeds with entries;
 * otherwise it publishes an error: the status itself when that equals "003", else the server
 * message, or error_default when that is null.
 */
package app.account.edit

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.CityResponse
import io.reactivex.functions.Consumer

class CityResponseConsumer(private val liveData: MutableLiveData<DataWrapper<*>?>) :
    Consumer<CityResponse> {
    override fun accept(t: CityResponse) {
        // A null or empty list counts as a failure even when success is true.
        if (t.success && !t.cityList.isNullOrEmpty())
            LiveDataUtils.setData(liveData, t.cityList)
        else
            LiveDataUtils.setError(
                liveData,
                if (t.status == "003") t.status else (t.message ?: R.string.error_default.toString())
            )
    }
}
