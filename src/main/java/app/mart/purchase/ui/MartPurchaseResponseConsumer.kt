package app.mart.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpurchase.MartPurchaseResponse
import io.reactivex.functions.Consumer

/**
 * On success this posts the response balance, which may be null because resultState holds
 * MartBalance?. Otherwise it posts the response message as an error.
 */
class MartPurchaseResponseConsumer<T : MartPurchaseResponse>(private val resultState: MutableLiveData<MartBalance?>) : Consumer<T> {
    override fun accept(t: T) {
        if (t.success) {
            LiveDataUtils.postData(resultState, t.balance)
        } else {
            if (!t.success) {
                LiveDataUtils.postError(resultState, t.message)
            } else {
                val code = t.status
                val message = t.message
                LiveDataUtils.postError(resultState, if (code == "003") code else message ?: R.string.error_default.toString())
            }
        }
    }
}
