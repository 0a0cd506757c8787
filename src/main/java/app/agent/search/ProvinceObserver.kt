/*
 * Publishes the province list to the given LiveData when the response succeeds with at least one
 * province, and publishes an error otherwise.
 */
package app.agent.search

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.ProvinceResponse
import io.reactivex.functions.Consumer

class ProvinceObserver<T>(private val result: MutableLiveData<Any>) :
    Consumer<ProvinceResponse> {
    override fun accept(response: ProvinceResponse) {
        // A successful response with a null or empty list fails this check, so it falls through to
        // the error branch rather than publishing an empty list.
        if (response.success && response.provinces != null && response.provinces.isNotEmpty()) {
            LiveDataUtils.setSuccess(result, response.provinces)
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
