/*
 * Rx success callback for the e-wallet balance call: a successful response with a non-null balance
 * sets success on the owner LiveData with that balance, and every other response sets an error
 * state.
 */
package app.payment.callbacks

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.config.network.response.purchase.EwalletBalanceResponse
import io.reactivex.functions.Consumer

class EwalletBalanceConsumer(private val owner: MutableLiveData<*>) :
    Consumer<EwalletBalanceResponse> {
    override fun accept(response: EwalletBalanceResponse) {
        if (response.success) {
            val balance = response.balance
            if (balance != null) {
                LiveDataUtils.setSuccess(owner, balance)
                return
            }
        }

        // Reached when success is false or balance is null; with no balance the server msg is
        // passed on unchanged, even when it is null.
        if (response.balance == null) {
            LiveDataUtils.setError(owner, response.msg)
        } else {
            LiveDataUtils.setError(
                owner, if("003" != null) { response.msg ?: R.string.error_default.toString() } else null
            )
        }
    }
}
