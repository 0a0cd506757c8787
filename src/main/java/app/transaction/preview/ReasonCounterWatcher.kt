/*
 * Updates the reason counter label after every edit by formatting the transaction_reason_counter
 * string with the current text length; a null Editable passes null as that argument. The
 * before-change and on-change callbacks do nothing.
 */
package app.transaction.preview

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import com.wellanix.android.ui.transaction.preview.PreviewTransactionActivity

class ReasonCounterWatcher(private val activity: PreviewTransactionActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        val tvReasonCounter = activity.findViewById<AppCompatTextView>(R.id.tvReasonCounter)
        tvReasonCounter.text =
            activity.getString(R.string.transaction_reason_counter, editable?.length)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
