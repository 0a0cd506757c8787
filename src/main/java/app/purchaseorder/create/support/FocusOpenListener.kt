package app.purchaseorder.create.support

import android.view.View
import com.wellanix.android.ui.purchaseorder.create.CreateOrderActivity

/**
 * Opens the agent picker only when a view gains focus. Losing focus does nothing.
 */
class FocusOpenListener(private val activity: CreateOrderActivity)
    : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            CreateOrderActivity.startAgentSearch(activity)
        }
    }
}
