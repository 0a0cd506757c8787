/*
 * Turns an agent registration response into either a result or an error on the given live data,
 * preferring the nested error message when one is present.
 */
package app.agentregistration.register

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.agent.AgentRegistrationResponse
import io.reactivex.functions.Consumer

class RegisterResultConsumer<T : AgentRegistrationResponse>(private val liveData: MutableLiveData<Any?>) : Consumer<T> {

    override fun accept(it: T) {
        if (it.success) {
            // On success the agent list is published as it is, with no emptiness check.
            LiveDataUtils.setResult(liveData, it.agentList)

        } else {
            // The status and message fallback applies only when errors or its message is null or
            // empty.
            if (it.errors?.message.isNullOrEmpty()) {
                val message = if (it.status == "003") {
                    it.status
                } else {
                    it.message ?: R.string.error_default.toString()
                }
                LiveDataUtils.setError(liveData, message)
            } else {
                LiveDataUtils.setError(liveData, it.errors?.message)
            }

        }
    }

}
