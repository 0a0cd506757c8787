/*
 * Publishes the city list to the given LiveData when the response succeeds with at least one city,
 * and publishes an error otherwise.
 */
package app.agent.search

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.CityResponse
import io.reactivex.functions.Consumer

class CityObserver<T>(private val result: MutableLiveData<Any>) :
    Consumer<CityResponse> {
    override fun accept(response: CityResponse) {
        // A successful response with a null or empty list fails this check, so it falls through to
        // the error branch rather than publishing an empty list.
        if (response.success && response.cityList != null && response.cityList.isNotEmpty()) {
            LiveDataUtils.setSuccess(result, response.cityList)
        } else {
            val message = response.message
            // Status "003" is passed on as the error itself
            LiveDataUtils.setError(
                result,
                if (response.status != "003") message ?: R.string.error_default.toString() else response.status
            )
        }
    }

}
