/*
 * Converts a CountryResponse into a LiveData state: a successful reply with at least one country
 * posts the list, and every other reply posts an error.
 */
package app.agentregistration.register

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import app.data.net.postSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.CountryResponse
import io.reactivex.functions.Consumer

class CountryResponseConsumer<T>(private val liveData: MutableLiveData<DataWrapper<T>>) :
    Consumer<Any> {
    override fun accept(t: Any?) {
        val response = t as CountryResponse
        // An empty or null country list counts as an error even on success. Status "003" is posted
        // raw, otherwise the server message or the default string's ID as text.
        if (response.success && !response.countryList.isNullOrEmpty())
            postSuccess(liveData, response.countryList)
        else
            postError(
                liveData,
                if (response.status == "003") response.status else (response.message
                    ?: R.string.error_default.toString())
            )
    }
}
