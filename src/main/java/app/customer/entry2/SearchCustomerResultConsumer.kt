/*
 * Turns a customer search response into live data state, publishing only the first customer found,
 * or an error when the search failed or found none.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.customer.SearchCustomerResponse

internal class SearchCustomerResultConsumer<T : Any>(private val liveData: MutableLiveData<*>) :
    io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        val response: SearchCustomerResponse = t as SearchCustomerResponse

        // Example: status "003" with an empty list gives error "003"; status "001" with no message
        // gives the error_default id converted to text.
        if ((response.success == false) || (response.customerList.isNullOrEmpty())) {
            // Status "003" is passed on as it is, otherwise the server message
            LiveDataUtils.setError(liveData, if (response.status != "003") response.message
            ?: R.string.error_default.toString() else response.status)

            return
        }

        LiveDataUtils.setSuccess(liveData, response.customerList.first())
    }
}
