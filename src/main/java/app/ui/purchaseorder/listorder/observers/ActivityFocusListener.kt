/*
 * Calls the activity's openPaymentMethod each time the attached view gains focus; losing focus
 * triggers nothing.
 */
package app.ui.purchaseorder.listorder.observers

import android.view.View
import com.wellanix.android.ui.purchaseorder.product.listorder.ListOrderActivity

class ActivityFocusListener (private val activity: ListOrderActivity)
    : View.OnFocusChangeListener {
    override fun onFocusChange (v: View, hasFocus: Boolean) {
        if (hasFocus) activity.openPaymentMethod()
    }
}
