/*
 * Maps an agent registration response onto the LiveData state. A success with agents publishes
 * that list, and a success with a null or empty list publishes an empty list. Any other response
 * sets an error.
 */
package app.agent.registration

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.config.network.response.agent.AgentRegistrationResponse
import io.reactivex.functions.Consumer

class RegistrationResponseConsumer<T>(private val liveState: MutableLiveData<*>) : Consumer<AgentRegistrationResponse> {

    override fun accept(response: AgentRegistrationResponse) {
        // Both success branches check response.success, so a failed response always falls through
        // to the error branch, whatever its list holds.
        if (response.success && response.agentList?.isNotEmpty() == true) LiveDataUtils.setSuccess(liveState, response.agentList) // SUCCESS
        else if (response.success && response.agentList.isNullOrEmpty()) LiveDataUtils.setSuccess(liveState, ArrayList<Any>())// EMPTY
        else LiveDataUtils.setError(liveState, when (response.status) { // ERROR
            "003"-> response.status
            else -> response.message ?: R.string.error_default.toString()
        })
    }
}
