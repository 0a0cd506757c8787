/*
 * Sends the country list to the shared LiveData on a successful, non-empty response; otherwise it
 * sends an error message: the status when it is "003", else the server message or error_default.
 */
package app.account.edit

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.CountryResponse
import io.reactivex.functions.Consumer

class CountryResponseConsumer(private val liveData: MutableLiveData<DataWrapper<*>?>) :
    Consumer<CountryResponse> {
    override fun accept(t: CountryResponse) {
        // With success true but an empty list, observers get an error rather than an empty list.
        if (t.success && !t.countryList.isNullOrEmpty())
            LiveDataUtils.setData(liveData, t.countryList)
        else
            LiveDataUtils.setError(liveData,
                if (t.status == "003") t.status else (t.message ?: R.string.error_default.toString()))
    }
}
