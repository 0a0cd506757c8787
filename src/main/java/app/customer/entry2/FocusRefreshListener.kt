/*
 * Opens the fragment's date picker each time the watched view gains focus; losing focus does
 * nothing.
 */
package app.customer.entry2

import android.view.View
import com.wellanix.android.ui.customer.entry.CustomerInformationFragment

class FocusRefreshListener(
    val fragment: CustomerInformationFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.showDatePicker()
        }
    }
}
