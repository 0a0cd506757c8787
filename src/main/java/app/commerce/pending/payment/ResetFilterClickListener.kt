package app.commerce.pending.payment

import android.view.View
import com.wellanix.android.ui.commerce.pending.PendingPaymentActivity

internal class ResetFilterClickListener(private val activity: PendingPaymentActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        // Clears every filter and selection, using -1 for no index, before reloading.
        activity.selectedInvoice = null
        activity.selectedPosition = -1
        activity.selectedCustomer = null
        activity.selectedIndex = -1
        activity.selectedRow = -1
        activity.loadTransactions()
    }
}
