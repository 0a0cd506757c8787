/*
 * Copies each non-null MartCustomer that the observed data emits into the activity's customer
 * field; a null emission keeps the previous customer.
 */
package app.mart.pos.preview

import androidx.lifecycle.Observer
import com.wellanix.android.data.mart.pos.MartCustomer
import com.wellanix.android.ui.mart.pos.preview.PreviewMartActivity

class CustomerObserver(
    val activity: PreviewMartActivity
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        // The nullable cast lets null through, but any other non-null type makes it throw.
        val customer = it as MartCustomer?
        if (customer != null) {
            activity.customer = customer
        }
    }
}
