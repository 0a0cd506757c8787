/*
 * Maps each DataWrapper status onto PaymentMethodActivity's category adapter: loading switches it
 * to its single loading row, and success or error switches it back to item rows. Success also
 * stores the list on the activity, where the search filter reads it. An error message is shown
 * with a retry that calls registerDevice.
 */
package app.purchaseorder.paymentmethod.support

import androidx.lifecycle.Observer
import app.core.util.APIStatus
import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import com.wellanix.android.data.Item
import com.wellanix.android.ui.purchaseorder.paymentmethod.PaymentMethodActivity

class PaymentMethodStateObserver(private val activity: PaymentMethodActivity) : Observer<DataWrapper<List<Any>>> {

    override fun onChanged(wrapper: DataWrapper<List<Any>>?) {
        when (wrapper!!.status) {
            APIStatus.LOADING -> {
                activity.adapter.loadingState = 0
                activity.adapter.notifyDataSetChanged()
            }
            APIStatus.SUCCESS -> {
                activity.adapter.loadingState = 1
                activity.adapter.notifyDataSetChanged()

                (wrapper.data as List<Item>?)?.let {
                    activity.items = it
                    activity.adapter.setItems(it)
                }
            }
            APIStatus.ERROR -> {
                activity.adapter.loadingState = 1
                activity.adapter.notifyDataSetChanged()

                wrapper.errorMessage?.let {
                    activity.showError(it) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
