/*
 * Posts a transaction result to the LiveData: the message as data on success, otherwise the
 * error's reason, which is null when error is null.
 */
package app.transaction.product

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.config.network.response.transaction.TransactionResponse
import io.reactivex.functions.Consumer

class TransactionResponseConsumer<T>(
    private val liveData: MutableLiveData<T>
) : Consumer<TransactionResponse> {

    override fun accept(t: TransactionResponse) {
        if (t.isSuccess) LiveDataUtils.postSuccess(liveData, t.message)
        else LiveDataUtils.postError(liveData, t.error?.reason)
    }
}
