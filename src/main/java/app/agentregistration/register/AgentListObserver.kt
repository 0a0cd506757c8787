/*
 * Feeds the province list into the registration screen from a LiveData of DataWrapper values,
 * toggling the activity's loading dialog and offering a reload when an error arrives.
 */
package app.agentregistration.register

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import com.wellanix.android.data.Item
import com.wellanix.android.ui.agentregistration.register.RegisterAgentActivity

class AgentListObserver<T>(val activity: RegisterAgentActivity): Observer<T> {
    override fun onChanged(t: T) {
        val data = t as DataWrapper<*>
        when (data.status) {
            ResultStatus.LOADING -> activity.showLoading()

            ResultStatus.SUCCESS -> {
                activity.dismissLoading()
                // Unchecked cast; null data leaves the activity's provinces untouched.
                val result = data.data as MutableList<Item>?
                if (result != null) activity.provinces = result
            }

            ResultStatus.ERROR -> {
                activity.dismissLoading()
                data.errorMessage?.let {
                    // The reload action re-runs device registration with a login redirect, not
                    // only the list request.
                    activity.showError(it, ReloadAgentListLambda(this))
                }
            }
        }
    }
}
