/*
 * When the history list asks to edit a customer, opens the customer entry screen for that id and
 * expects a result under request code 44.
 */
package app.customer.history

import com.wellanix.android.ui.customer.EntryCustomerActivity
import com.wellanix.android.ui.customer.history.HistoryCustomerActivity

class HistoryItemClickListener(private val activity: HistoryCustomerActivity) : HistoryCustomerAdapter.OnCustomerEditListener {
    override fun onCustomerEdit(customerId: String) {
        activity.startActivityForResult(EntryCustomerActivity.createIntent(activity, customerId), 44)
    }
}
