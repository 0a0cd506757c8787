/*
 * Turns a country list response into a success or error state on the live data, publishing the
 * whole list only when it is present and non-empty.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.CountryResponse

internal class CountryResultConsumer<T : Any>(private val liveData: MutableLiveData<Any?>) :
    io.reactivex.functions.Consumer<T> {

    override fun accept(t: T) {
        val response: CountryResponse = t as CountryResponse

        // Example: success true with an empty countryList is still reported as an error, carrying
        // status "003" or else the message.
        if ((response.success == false) || (response.countryList.isNullOrEmpty())) {
            // Status "003" is passed on as it is, otherwise the server message
            LiveDataUtils.setError(liveData, if (response.status != "003") response.message
            ?: R.string.error_default.toString() else response.status)

            return
        }

        LiveDataUtils.setSuccess(liveData, response.countryList)
    }
}
