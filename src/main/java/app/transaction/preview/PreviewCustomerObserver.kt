/*
 * Copies each non-null Customer into the preview activity; a null emission leaves the previous
 * customer in place.
 */
package app.transaction.preview

import androidx.lifecycle.Observer
import com.wellanix.android.data.transaction.Customer
import com.wellanix.android.ui.transaction.preview.PreviewTransactionActivity

class PreviewCustomerObserver(private val activity: PreviewTransactionActivity) : Observer<Customer> {
    override fun onChanged(customer: Customer?) {
        if (customer != null) {
            activity.customer = customer
        }
    }
}
