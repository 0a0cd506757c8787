/*
 * Passes the DataWrapper states of a city list request to RegisterAgentActivity. Loading shows
 * progress, and success stores the list in the activity's countries. An error shows its message
 * with a retry that re-registers the device, and an error without a message only dismisses
 * loading.
 */
package app.agentregistration.register

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.data.Item
import com.wellanix.android.ui.agentregistration.register.RegisterAgentActivity

class CityListObserver(val activity: RegisterAgentActivity) : Observer<DataWrapper<*>> {

    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            Status.LOADING -> { activity.showLoading() }

            Status.SUCCESS -> {
                activity.dismissLoading()
                (t.data as MutableList<Item>?)?.apply {
                    activity.countries = this
                }
            }

            Status.ERROR -> {
                activity.dismissLoading()
                t.errorMessage?.let {
                    activity.showError(it, RetryCityAction(this))
                }
            }
        }
    }
}
