/*
 * Resets the activity's month, year, search query, filter and sort to their unset values (null or
 * -1), then reloads the process-order list.
 */
package app.commerce.processorder.list

import android.view.View
import com.wellanix.android.ui.commerce.processorder.ProcessOrderActivity

class ClearFilterClickListener(private val activity: ProcessOrderActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.apply {
            month = null
            year = -1
            query = null
            filterType = -1
            sortType = -1
            loadProcessOrders()
        }
    }
}
