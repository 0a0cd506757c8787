/*
 * Runs the activity's product search with the field's current text when the keyboard search action
 * fires, and consumes that action. Any other action returns false so default handling continues.
 */
package app.purchaseorder.callback

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.wellanix.android.ui.purchaseorder.product.OrderProductActivity

class SearchActionListener(
    val activity: OrderProductActivity
): TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchProducts(v.text.toString())
            return true
        }
        return false
    }
}
