/*
 * Keeps VoucherListActivity in step with the voucher code field. After each edit it highlights the
 * matching row, enables the apply button only for non-blank text, and sets selectedVoucher to the
 * voucher whose code equals the text.
 */
package app.voucher.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatButton
import com.wellanix.android.R
import com.wellanix.android.ui.voucher.VoucherListActivity

class VoucherTextWatcher(private val activity: VoucherListActivity) : TextWatcher {

    override fun afterTextChanged(text: Editable?) {
        // Whatever text is typed becomes the highlighted code, but rows light up only on an exact
        // match, so a partial code highlights nothing.
        activity.voucherAdapter.selectedVoucherNumber = text.toString()
        activity.voucherAdapter.notifyDataSetChanged()

        // Handle apply button state
        activity.findViewById<AppCompatButton>(R.id.btnApply).let {
            // Blank text, including text of whitespace only, dims the button to 40% opacity and
            // disables it.
            if (text.isNullOrBlank()) {
                it.alpha = 0.4f
                it.isEnabled = false
            } else {
                it.alpha = 1f
                it.isEnabled = true
            }
        }

        // Select the voucher matching the typed code
        activity.voucherAdapter.let {
            val voucherCode = it.selectedVoucherNumber
            // When no voucher matches, selectedVoucher is set to null even though the apply button
            // may be enabled.
            activity.selectedVoucher = it.vouchers.find { v -> v.code == voucherCode }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
}
