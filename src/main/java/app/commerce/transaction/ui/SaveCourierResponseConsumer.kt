/*
 * Posts the outcome of a save response to resultLiveData: true on success, otherwise an error
 * message.
 */
package app.commerce.transaction.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionResponse
import io.reactivex.functions.Consumer

class SaveCourierResponseConsumer<T>(private val resultLiveData: MutableLiveData<*>) : Consumer<T> {
    override fun accept(t: T) {
        // Any emitted item that is not a CommerceTransactionResponse throws a ClassCastException
        // here.
        t as CommerceTransactionResponse
        if (t.success) {
            LiveDataUtils.postSuccess(resultLiveData, true)
        } else {
            val status = t.status
            // A null message falls back to the default error resource.
            val errorMessage = t.message
            // status "003" is posted as the message itself
            LiveDataUtils.postError(
                    resultLiveData,
                    if (status != "003") errorMessage ?: R.string.error_default.toString() else status
            )
        }
    }
}
