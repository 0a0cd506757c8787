package app.purchaseorder.create.support

import android.view.View
import com.wellanix.android.ui.purchaseorder.create.CreateOrderActivity

/**
 * Calls openFocus only when a view gains focus. Losing focus does nothing.
 */
class FocusOpenListener(private val activity: CreateOrderActivity)
    : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.openFocus()
        }
    }
}
