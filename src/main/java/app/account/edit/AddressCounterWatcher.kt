/*
 * Keeps the address counter label in step with the address text. After each edit it formats
 * R.string.edit_account_address_counter with the current length, so typing "abc" fills the counter
 * with 3.
 */
package app.account.edit

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import com.wellanix.android.ui.account.edit.EditAccountActivity

class AddressCounterWatcher(val activity: EditAccountActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Nothing to do here
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Nothing to do here
    }

    override fun afterTextChanged(s: Editable?) {
        // The label is looked up on every change rather than kept; a null Editable passes a null
        // length to the format.
        val tvAddressCounter: AppCompatTextView = activity.findViewById(R.id.tvAddressCounter)
        tvAddressCounter.text = activity.getString(R.string.edit_account_address_counter, s?.length)
    }

}
