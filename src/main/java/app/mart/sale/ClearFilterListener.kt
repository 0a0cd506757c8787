/*
 * On click, clears the activity's start and end dates and then reloads sales, so the list is
 * fetched without a date filter.
 */
package app.mart.sale

import android.view.View
import com.wellanix.android.ui.mart.sale.MartSaleActivity

class ClearFilterListener(
    private val activity: MartSaleActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {

        activity.apply {
            startDate = null
            endDate = null
        }

        activity.loadSales()

    }

}
