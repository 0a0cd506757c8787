/*
 * When the keyboard's search action fires, filters the activity's products by the field's current
 * text. Other actions return false so default handling continues.
 */
package app.mart.pos.product.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity

class SearchEditorActionListener(
    private val activity: SearchProductMartActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Empty text is passed to filterProducts unchanged.
            val query = view.text.toString()
            activity.filterProducts(query)
            true
        } else false
    }

}
