/*
 * Reduces a sponsor validation response to live data: the first listed customer on success,
 * otherwise an error message.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.customer.ValidateSponsorResponse

internal class ValidateSponsorResultConsumer<T : Any>(private val liveData: MutableLiveData<*>) :
    io.reactivex.functions.Consumer<T> {

    override fun accept(t: T) {
        val response: ValidateSponsorResponse = t as ValidateSponsorResponse

        // Outcomes are checked in order: success with customers publishes the first, success
        // without customers is a default error, and a failed response falls through.
        if (response.success && !response.customerList.isNullOrEmpty()) {
            LiveDataUtils.setSuccess(liveData, response.customerList.first())

            return
        }

        // Reached only when the first check failed, so here success holds only if the list is null
        // or empty.
        if (response.success && (response.customerList.isNullOrEmpty())) {
            LiveDataUtils.setError(liveData, R.string.error_default.toString())

            return
        }

        // Status "003" is passed on as it is, otherwise the server message
        LiveDataUtils.setError(liveData, if (response.status != "003") response.message
        ?: R.string.error_default.toString() else response.status)
    }
}
