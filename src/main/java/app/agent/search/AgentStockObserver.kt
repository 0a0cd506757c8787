/*
 * Maps an agent stock response onto the given LiveData: a success with agents publishes the list,
 * a success without agents publishes an empty list, and a failure publishes its reason, message or
 * status as the error.
 */
package app.agent.search

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.agent.AgentStockResponse
import io.reactivex.functions.Consumer

class AgentStockObserver<T>(private val result: MutableLiveData<*>) :
    Consumer<AgentStockResponse> {
    override fun accept(response: AgentStockResponse) {
        if (response?.success == true && response?.agentList != null && response?.agentList!!.isNotEmpty()) {
            LiveDataUtils.setSuccess(result, response?.agentList)
        } else if (response?.success == true && (response?.agentList == null || response?.agentList!!.isEmpty())) {
            // A success with a null or empty list still counts as success, so observers get an
            // empty list rather than an error.
            LiveDataUtils.setSuccess(result, ArrayList<Any>())
        } else if (!response.success && response?.errors?.reason != null && response?.errors?.reason!!.isNotEmpty()) {
            // Reached only when success is false, because the two branches above cover every
            // successful response; a non-empty errors.reason takes priority over the message.
            LiveDataUtils.setError(result, response?.errors?.reason)
        } else {
            // A failure without a reason ends here, for example a null message with any status but
            // "003" publishes the default error id as a string.
            val message = response.message
            // Status "003" is passed on as the error itself
            LiveDataUtils.setError(
                result,
                if (response.status != "003") message ?: R.string.error_default.toString() else response.status
            )
        }
    }

}
