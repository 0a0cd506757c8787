/*
 * Turns each DataWrapper status into calls on the list activity. Loading shows the spinner. An
 * error dismisses it and shows the message, with a retry that registers the device again. Success
 * with a true payload reloads the purchase temps and shows the delete-success message.
 */
package app.purchase.temp

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity

class PurchaseTempObserver<T>(activity: ListPurchaseTempActivity) : Observer<T> {
    val activity: ListPurchaseTempActivity

    // Status ordinals: 0 = loading, 1 = success, 2 = error
    override fun onChanged(data: T) {
        // The emitted value must be a DataWrapper at run time; any other type makes this cast
        // throw.
        val wrapper = data as DataWrapper<*>
        when (wrapper.status.ordinal) {
            0 -> {
                activity.showLoading()
            }
            2 -> {
                activity.dismissLoading()
                if (wrapper.errorMessage != null) {
                    activity.showError(wrapper.errorMessage!!) {
                        ListPurchaseTempActivity.viewModelOf(activity)
                            .registerDevice(LoginRedirect(activity))
                    }
                }
            }
            1 -> {
                activity.dismissLoading()
                // A null or false payload only dismisses the loading indicator.
                if (wrapper.data as Boolean? == true) {
                    activity.loadPurchaseTemps()
                    activity.showSuccessMessage(R.string.purchase_order_delete_success)
                }
            }
        }
    }

    init {
        this.activity = activity
    }
}
