/*
 * Copies each non-null EntryCustomer into the customer information fragment; null values are
 * ignored, so the previous customer stays.
 */
package app.customer.entry2

import androidx.lifecycle.Observer
import com.wellanix.android.data.entry.EntryCustomer
import com.wellanix.android.ui.customer.entry.CustomerInformationFragment

class SexObserver<T>(val fragment: CustomerInformationFragment) : Observer<T> {

    override fun onChanged(t: T) {
        if (t != null) {
            fragment.customer = (t as EntryCustomer)
        }
    }
}
