/*
 * Clears the password error state once the password field holds any text. Each non-empty change
 * hides the error text and gives the password row a green rounded border. Emptying the field does
 * not bring the error back. The before-change and on-change callbacks do nothing.
 */
package app.mart.pos.preview

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import com.wellanix.android.ui.mart.pos.preview.PreviewMartActivity

class PasswordTextWatcher(
    val activity: PreviewMartActivity
) : TextWatcher {
    override fun afterTextChanged(it: Editable?) {
        if (!it.isNullOrEmpty()) {
            activity.apply {
                findViewById<AppCompatTextView>(R.id.tvPasswordError).apply {
                    visibility = View.GONE
                }
                findViewById<LinearLayout>(R.id.llPassword)
                    .setBackgroundResource(R.drawable.bg_rounded_border_green)
            }
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
