/*
 * Reacts to each state of a result wrapper on the payment screen. Loading shows a spinner. Success
 * dismisses it and, when data is present, replaces the activity's selected items with the
 * delivered list. Error dismisses it and shows the message if there is one.
 */
package app.mart.payment.listeners

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import app.ui.base.LoginRedirect
import com.wellanix.android.data.Item
import com.wellanix.android.ui.mart.pos.payment.MartPaymentActivity

class PaymentStateObserver<T>(private val activity: MartPaymentActivity) : Observer<T> {

    override fun onChanged(pOut: T) {
        // The cast assumes every emitted value is a DataWrapper; any other type throws
        // ClassCastException.
        val result = pOut as DataWrapper<*>
        when (result.status) {
            ResultStatus.LOADING -> {
                activity.showLoading()
            }
            ResultStatus.SUCCESS -> {
                activity.dismissLoading()
                (result.data as MutableList<Item>?)?.let {
                    // Null data leaves the previous selection in place.
                    activity.selectedItems = it
                }
            }
            ResultStatus.ERROR -> {
                activity.dismissLoading()
                result.errorMessage?.let {
                    // Acknowledging the error sends the user back to login
                    activity.showError(it) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
