/*
 * Text watcher that keeps the fragment's address counter label in step with the edited text,
 * rewriting it after every change with the current length.
 */
package app.customer.entry2

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import com.wellanix.android.ui.customer.entry.AddressProfessionFragment

class AddressCounterWatcher(private val fragment: AddressProfessionFragment) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
    override fun afterTextChanged(editable: Editable?) {
        // Throws if the fragment has no view at that moment; a null editable passes null as the
        // format argument.
        fragment.view!!.findViewById<AppCompatTextView>(R.id.tvAddressCounter).text =
            fragment.getString(R.string.register_agent_address_counter, editable?.length)
    }
}
