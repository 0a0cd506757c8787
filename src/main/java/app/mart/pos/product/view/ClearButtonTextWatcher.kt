/*
 * Keeps the clear icon in step with the watched text, showing it while any text is present.
 */
package app.mart.pos.product.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.wellanix.android.R
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity

class ClearButtonTextWatcher(private val activity: SearchProductMartActivity) : TextWatcher {

    /**
     * Only the final text matters, so this and onTextChanged do nothing.
     */
    override fun beforeTextChanged(pKeyword: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(pKeyword: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(pKeyword: Editable?) {
        // A null or empty Editable hides the icon with GONE; a single character is enough to show
        // it.
        if (pKeyword.isNullOrEmpty()) activity.findViewById<ImageView>(R.id.ivClear).visibility =
            View.GONE
        else activity.findViewById<ImageView>(R.id.ivClear).visibility = View.VISIBLE
    }
}
