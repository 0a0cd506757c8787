/*
 * Turns each DataWrapper of items into screen state on CreateOrderActivity: loading shows a
 * spinner, and success or error dismisses it. Success stores the list in agentList, and an error
 * message is shown with a callback that calls registerDevice with a LoginRedirect.
 */
package app.purchaseorder.create.support

import androidx.lifecycle.Observer
import app.core.util.APIStatus
import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import com.wellanix.android.data.Item
import com.wellanix.android.ui.purchaseorder.create.CreateOrderActivity

class CreateOrderStateObserver(private val activity: CreateOrderActivity) : Observer<DataWrapper<List<Item>>> {

    override fun onChanged(wrapper: DataWrapper<List<Item>>?) {
        // A null wrapper throws here.
        when (wrapper!!.status) {
            APIStatus.LOADING -> activity.showLoading()
            APIStatus.SUCCESS -> {
                activity.dismissLoading()
                wrapper.data?.let {
                    // This throws if the posted list is not an ArrayList at runtime.
                    activity.agentList = it as ArrayList<Item>
                }
            }
            APIStatus.ERROR -> {
                activity.dismissLoading()
                wrapper.errorMessage?.let {
                    activity.showError(it) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
