/*
 * Posts the response's temp list to the LiveData on success, without checking its contents; on
 * failure posts an error built from the status and message.
 */
package app.purchase.temp

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.order.PurchaseTempListResponse
import io.reactivex.functions.Consumer

class PurchaseTempListConsumer<T : Any>(private val liveData: MutableLiveData<*>) : Consumer<T> {

    override fun accept(t: T) {
        t as PurchaseTempListResponse
        if (t.success)
            LiveDataUtils.postValue(liveData, t.tempList)
        else {
            val errorCode = t.status
            // Status "003" is posted as is; other statuses use the message or the default error
            // text.
            val error = if (errorCode != "003") (t.message ?: R.string.error_default.toString()) else errorCode
            LiveDataUtils.postError(liveData, error)
        }
    }
}
