/*
 * After each edit of the reason text, rewrites the counter view with the text's length through the
 * transaction_reason_counter string; for example 12 characters formats that string with 12. The
 * before-change and on-change callbacks do nothing.
 */
package app.mart.pos.preview

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import com.wellanix.android.ui.mart.pos.preview.PreviewMartActivity

class ReasonCounterWatcher(
    val activity: PreviewMartActivity
) : TextWatcher {
    override fun afterTextChanged(it: Editable?) {
        activity.findViewById<AppCompatTextView>(R.id.tvReasonCounter).apply {
            text = activity.getString(R.string.transaction_reason_counter, it?.length)
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
