/*
 * Shows or hides the search screen's clear icon after every edit. It hides ivClear when the field
 * is empty and shows it otherwise, and it looks the view up on the activity each time.
 */
package app.transaction.product

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.wellanix.android.R
import com.wellanix.android.ui.transaction.search.SearchProductActivity

/**
 * Check if text is not null or empty then show the clear button
 */
class ClearButtonWatcher(private val activity: SearchProductActivity) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(text: Editable?) {
        // A null Editable is handled like empty text, and GONE also removes the icon from the
        // layout.
        if (text == null || text.isEmpty()) {
            activity.findViewById<AppCompatImageView>(R.id.ivClear).visibility = View.GONE
        } else {
            activity.findViewById<AppCompatImageView>(R.id.ivClear).visibility = View.VISIBLE
        }
    }
}
