/*
 * Rx success callback for the loan plafond call: success with a non-null plafond sets success on
 * the owner LiveData with that plafond, and every other response sets an error state built from
 * the response message.
 */
package app.payment.callbacks

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.config.network.response.purchase.LoanPlafondResponse
import io.reactivex.functions.Consumer

class LoanPlafondConsumer(private val owner: MutableLiveData<*>) :
    Consumer<LoanPlafondResponse> {
    override fun accept(response: LoanPlafondResponse) {
        if (response.success) {
            val plafond = response.plafond
            if (plafond != null) {
                LiveDataUtils.setSuccess(owner, plafond)
                return
            }
        }

        // Reached when success is false or plafond is null; a null plafond passes message through
        // unchanged, possibly null.
        if (response.plafond == null) {
            LiveDataUtils.setError(owner, response.message)
        } else {
            LiveDataUtils.setError(
                owner, if ("003" != null) {
                    response.message ?: R.string.error_default.toString()
                } else {
                    null
                }
            )
        }
    }
}
