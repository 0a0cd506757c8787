/*
 * Passes the states of a card-id list request to RegisterAgentActivity. Success loads the list
 * into the banner spinner's adapter. An error shows its message with a retry that re-registers the
 * device.
 */
package app.agentregistration.register

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.data.entry.ValidateCardId
import com.wellanix.android.ui.agentregistration.register.RegisterAgentActivity

class RegisterStateObserver(val activity: RegisterAgentActivity) : Observer<DataWrapper<*>> {

    override fun onChanged(t: DataWrapper<*>) {
        when (t.status) {
            Status.LOADING -> { activity.showLoading() }

            Status.SUCCESS -> {
                activity.dismissLoading()
                (t.data as List<ValidateCardId>?)?.apply {
                    // If the adapter does not exist yet, the list is dropped. Items are replaced
                    // whole, so notifyDataSetChanged is needed to redraw the spinner.
                    activity.bannerAdapter?.let {
                        it.items = this
                        it.notifyDataSetChanged()
                    }
                }
            }

            Status.ERROR -> {
                activity.dismissLoading()
                t.errorMessage?.let {
                    activity.showError(it, RetryRegisterAction(this))
                }
            }
        }
    }

}
