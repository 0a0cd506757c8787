/*
 * Delivers payment methods to the LiveData: a successful response with a non-empty list becomes
 * success. A failure, or a null or empty list, becomes an error whose text is the server message,
 * the default when that is absent, or the status itself when it is "003".
 */
package app.transaction

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.transaction.PaymentMethodResponse
import io.reactivex.functions.Consumer

class PaymentMethodConsumer(private val liveData: MutableLiveData<DataWrapper<List<Any>>>) : Consumer<PaymentMethodResponse> {
    override fun accept(t: PaymentMethodResponse) {
        if (t.success && !t.paymentMethodList.isNullOrEmpty()) {
            LiveDataUtils.setSuccess(liveData, t.paymentMethodList!!)
        } else LiveDataUtils.setError(liveData, if (t.status != "003") t.message ?: R.string.error_default.toString() else t.status)
    }
}
