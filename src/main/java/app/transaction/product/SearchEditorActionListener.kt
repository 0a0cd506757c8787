/*
 * Filters the activity's products by the field's current text when the keyboard's Search action
 * fires, and reports the action as handled. Any other action returns false, so default handling
 * continues.
 */
package app.transaction.product

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.wellanix.android.ui.transaction.search.SearchProductActivity

internal class SearchEditorActionListener(private val activity: SearchProductActivity) :
    TextView.OnEditorActionListener {
  override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
    return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      val query = view.text.toString()
      activity.filterProducts(query)
      true
    } else {
      false
    }
  }
}
