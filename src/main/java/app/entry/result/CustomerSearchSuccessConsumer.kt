package app.entry.result

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.customer.SearchCustomerResponse
import io.reactivex.functions.Consumer

/**
 * Publishes the first customer of a successful search, or an error when the request did not
 * succeed or found no customer.
 */
class CustomerSearchSuccessConsumer(private val liveData: MutableLiveData<Any>) : Consumer<SearchCustomerResponse> {
    override fun accept(response: SearchCustomerResponse) {
        if (!response.success || response.customerList.isEmpty()) {
            // Status "003" is passed on as it is, otherwise the server message
            LiveDataUtils.setError(liveData, if (response.status != "003") response.message
                ?: R.string.error_default.toString() else response.status)
            return
        }
        LiveDataUtils.setSuccess(liveData, response.customerList.first())
    }
}
