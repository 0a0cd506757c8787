/*
 * Keeps the store address counter label in step with the address field. Only afterTextChanged
 * acts; the other two callbacks stay empty.
 */
package app.agentregistration.register

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import com.wellanix.android.R
import com.wellanix.android.ui.agentregistration.register.RegisterAgentActivity

class StoreAddressCounterWatcher(private val activity: RegisterAgentActivity) : TextWatcher {

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // do nothing
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // do nothing
    }

    override fun afterTextChanged(p0: Editable?) {
        // The count is recomputed from the whole text after each edit, so typing 12 characters
        // formats the label with 12.
        activity.findViewById<AppCompatTextView>(R.id.tvStoreAddressCounter).text =
            activity.getString(R.string.register_agent_address_counter, p0?.length)
    }
}
