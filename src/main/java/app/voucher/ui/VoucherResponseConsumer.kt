/*
 * RxJava success consumer for the voucher list call. A non-empty list goes to the shared LiveData
 * as the success payload; otherwise an error message is posted.
 */
package app.voucher.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.transaction.VoucherResponse
import io.reactivex.functions.Consumer

// Handle voucher list response
class VoucherResponseConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) : Consumer<VoucherResponse> {

    override fun accept(response: VoucherResponse) {
        val vouchers = response.voucherList

        // A null list and an empty list are handled the same way.
        if (vouchers.isNullOrEmpty()) {
            // For status "003" the status text itself is posted as the message. Any other status
            // uses the server message, or the default string when that message is null.
            var errorMessage = if (response.status != "003")
                response.message ?: R.string.error_default.toString()
            else
                response.status

            LiveDataUtils.showError(liveData, errorMessage)
        } else {
            LiveDataUtils.showVouchers(liveData, vouchers)
        }
    }
}
