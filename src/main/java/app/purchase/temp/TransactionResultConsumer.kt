/*
 * Posts true to the LiveData when the transaction response reports success, and the response
 * message as an error otherwise.
 */
package app.purchase.temp

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.config.network.response.transaction.TransactionResponse
import io.reactivex.functions.Consumer

class TransactionResultConsumer<T : Any>(private val liveData: MutableLiveData<*>) : Consumer<T> {

    override fun accept(t: T) {
        t as TransactionResponse
        if (t.success) {
            LiveDataUtils.postValue(liveData, true)

        } else
            LiveDataUtils.postError(liveData, t.message)
    }
}
