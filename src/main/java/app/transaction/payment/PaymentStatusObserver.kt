/*
 * Maps a DataWrapper's status onto the payment method screen. Loading shows progress, and success
 * stores a non-null list as the activity's items. Error shows the message with a
 * device-registration retry.
 */
package app.transaction.payment

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.data.Item
import com.wellanix.android.ui.transaction.payment.PaymentMethodActivity

class PaymentStatusObserver(val activity: PaymentMethodActivity) : Observer<DataWrapper<*>> {
    override fun onChanged(dataWrapper: DataWrapper<*>) {
        when (dataWrapper.status) {
            Status.LOADING -> activity.showLoading()
            Status.SUCCESS -> {
                activity.dismissLoading()
                // Only the cast to a list is checked at runtime; the element type is not.
                @Suppress("UNCHECKED_CAST")
                (dataWrapper.data as MutableList<Item>?)?.let {
                    activity.items = it
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                dataWrapper.errorMessage?.let {
                    activity.showError(it, DispatchPaymentEventAction(this))
                }
            }
        }
    }
}
