/*
 * Follows a request whose success payload is a string. Loading shows the spinner. A non-null
 * string hides it and calls openListPurchaseTemp(false). An error hides it and shows the message
 * with a device re-registration action. It matches ShowProgressObserver except for the false
 * argument.
 */
package app.ui.purchaseorder.listorder.observers

import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import androidx.lifecycle.Observer
import com.wellanix.android.ui.purchaseorder.product.listorder.ListOrderActivity

class HideProgressObserver (private val activity: ListOrderActivity)
    : Observer<DataWrapper<*>> {
    override fun onChanged (t: DataWrapper<*>) {
        when (t.status) {
            Status.SUCCESS -> {
                activity.dismissLoading()
                val result: String? = t.data as String?
                if (result != null) {
                    activity.openListPurchaseTemp(false)
                }
            }
            Status.LOADING -> activity.showLoading()
            Status.ERROR -> {
                activity.dismissLoading()
                t.errorMessage?.let {
                    activity.showError(it) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
