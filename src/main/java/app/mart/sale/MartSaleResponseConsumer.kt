/*
 * Turns a sale-list response into a state on the shared result LiveData: success publishes
 * saleList. Status "003" is published as the error value itself; any other failure carries the
 * server message, or error_default when the message is null.
 */
package app.mart.sale

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martsale.MartSaleResponse
import io.reactivex.functions.Consumer

class MartSaleResponseConsumer(
        private val result: MutableLiveData<DataWrapper<Any>>
) : Consumer<MartSaleResponse> {

    override fun accept(response: MartSaleResponse) {
        if (response.success) {
            LiveDataUtils.setSuccess(result, response.saleList)
        }
        else when (response.status) {
            "003" -> LiveDataUtils.setError(result, response.status)
            else -> LiveDataUtils.setError(result, response.message ?: R.string.error_default.toString())
        }
    }

}
