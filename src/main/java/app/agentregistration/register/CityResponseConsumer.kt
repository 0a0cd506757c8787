/*
 * Converts a CityResponse into a LiveData state: a successful reply with at least one city posts
 * the list, and every other reply posts an error.
 */
package app.agentregistration.register

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import app.data.net.postSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.CityResponse
import io.reactivex.functions.Consumer

class CityResponseConsumer<T>(private val liveData: MutableLiveData<DataWrapper<T>>) :
    Consumer<Any> {
    override fun accept(t: Any?) {
        val response = t as CityResponse
        // An empty or null city list counts as an error even on success. Status "003" is posted
        // raw, otherwise the server message or the default string's ID as text.
        if (response.success && !response.cityList.isNullOrEmpty())
            postSuccess(liveData, response.cityList)
        else
            postError(
                liveData,
                if (response.status == "003") response.status else (response.message
                    ?: R.string.error_default.toString())
            )
    }
}
