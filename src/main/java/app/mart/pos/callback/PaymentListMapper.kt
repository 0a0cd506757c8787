/*
 * Converts a payment list response into Item entries and posts them as a success state. Failures
 * and empty lists post an error instead.
 */
package app.mart.pos.callback

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.data.Item
import com.wellanix.android.data.mart.pos.MartPayment
import io.reactivex.functions.Consumer

class PaymentListMapper<T>(private val liveData: MutableLiveData<DataWrapper<T>>) :
    Consumer<BaseResponse<List<MartPayment>>> {
    override fun accept(t: BaseResponse<List<MartPayment>>?) {
        if (t!!.isSuccess && !t.rows.isNullOrEmpty()) {
            // Each MartPayment becomes Item(key, value), keeping the response order. For example,
            // three payments give a list of three Items.
            val paymentList = t.rows!!.map { Item(it.key, it.value) }
            LiveDataUtils.setSuccess(liveData, paymentList)
        } else {
            // An empty or missing list is treated like a failure. Status "003" is posted as the
            // error text, otherwise the message or the default string.
            val status = t.status
            val errorMsg = t.message ?: R.string.error_default.toString()
            LiveDataUtils.setError(liveData, if(status == "003") status else errorMsg)
        }
    }
}
