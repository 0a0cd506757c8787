/*
 * Clears the query, month and year filters on the activity, then reloads the unfiltered balance.
 */
package app.mart.balance

import android.view.View
import com.wellanix.android.ui.mart.balance.MartBalanceActivity

class ClearFiltersListener(private val activity: MartBalanceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.query = null
        activity.month = null
        activity.year = null
        activity.refreshBalance()
    }
}
