/*
 * Clears the search text and the selected month and year, then asks the activity to load the
 * history again.
 */
package app.customer.history

import android.view.View
import com.wellanix.android.ui.customer.history.HistoryCustomerActivity

class ResetFilterClickListener(private val activity: HistoryCustomerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.searchText = null
        activity.selectedMonth = null
        activity.selectedYear = null
        activity.loadHistory()
    }
}
