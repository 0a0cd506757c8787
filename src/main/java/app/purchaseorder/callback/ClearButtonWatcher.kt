/*
 * Shows the clear icon on the order product screen while the watched field holds text, and hides
 * it once the text is emptied or null.
 */
package app.purchaseorder.callback

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.wellanix.android.R
import com.wellanix.android.ui.purchaseorder.product.OrderProductActivity

class ClearButtonWatcher(
	private val activity: OrderProductActivity
) : TextWatcher {

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

	override fun afterTextChanged(editable: Editable?) {
		// GONE rather than INVISIBLE means the icon takes no layout space while the field is
		// empty; the view is looked up again on every edit.
		if (editable == null || editable.isEmpty()) {
			activity.findViewById<ImageView>(R.id.ivClear).visibility = View.GONE

		} else {
			activity.findViewById<ImageView>(R.id.ivClear).visibility = View.VISIBLE
		}
	}

}
