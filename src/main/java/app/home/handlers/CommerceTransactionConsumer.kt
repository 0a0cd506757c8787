/*
 * Publishes a commerce transaction reply on liveData. When the success flag is set, its list goes
 * out as success whatever its size, even if it is empty or null.
 */
package app.home.handlers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionResponse
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

class CommerceTransactionConsumer(private val liveData: MutableLiveData<DataWrapper<Any>>) :
		Consumer<CommerceTransactionResponse> {

	override fun accept(result: CommerceTransactionResponse) {
		if (result.success) {
			LiveDataUtils.setSuccess(liveData, result.list)
		} else {
			result.status.let {
				// Status "003" carries the status itself as error text; other statuses carry the
				// server message, or the default resource when it is null.
				if (it != "003") LiveDataUtils.setError(liveData, result.message ?: R.string.error_default.toString())
				else LiveDataUtils.setError(liveData, result.status)
			}
		}
	}
}
