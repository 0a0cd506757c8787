/*
 * Maps a purchase temp detail response onto the LiveData: a successful response with items posts
 * the item list, and every other response posts an error.
 */
package app.purchase.temp

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.order.PurchaseTempDetailResponse
import io.reactivex.functions.Consumer

class PurchaseTempDetailConsumer<T : Any>(private val liveData: MutableLiveData<*>) : Consumer<T> {

    override fun accept(t: T) {
        t as PurchaseTempDetailResponse


        if (t.success && !t.itemList.isNullOrEmpty()) {

            LiveDataUtils.postValue(liveData, t.itemList)

        } else if (t.success && !t.itemList.isNullOrEmpty())

            LiveDataUtils.postError(liveData, t.message)

        else {

            val errorCode = t.status

            // Status "003" is posted as the error itself; other statuses post the message, or the
            // default error text if the message is null.
            val error = if (errorCode != "003") (t.message ?: R.string.error_default.toString()) else errorCode

            LiveDataUtils.postError(liveData, error)
        }
    }
}
