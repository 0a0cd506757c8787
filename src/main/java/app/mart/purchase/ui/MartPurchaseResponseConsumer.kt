/*
 * Maps a purchase response into the LiveData that holds the purchase list. It posts data when
 * success is set and posts the message as an error otherwise.
 */
package app.mart.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.mart.purchase.MartPurchase
import com.wellanix.android.config.network.response.martpurchase.MartPurchaseResponse
import io.reactivex.functions.Consumer

/**
 * On success this posts the response rows (the purchases). Otherwise it posts the response message as an error.
 */
class MartPurchaseResponseConsumer<T : MartPurchaseResponse>(private val resultState: MutableLiveData<DataWrapper<List<MartPurchase>>>) : Consumer<T> {
    override fun accept(t: T) {
        if (t.success) {
            // The data posted comes from the response's balance field, not from a rows field.
            LiveDataUtils.postData(resultState, t.balance)
        } else {
            if (!t.success) {
                // A failed response passes its message through as given.
                LiveDataUtils.postError(resultState, t.message)
            } else {
                val code = t.status
                val message = t.message
                LiveDataUtils.postError(resultState, if (code == "003") code else message ?: R.string.error_default.toString())
            }
        }
    }
}
