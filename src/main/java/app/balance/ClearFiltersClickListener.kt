/*
 * Resets the search query, month and year on the activity to null, then reloads the balance.
 */
package app.balance

import android.view.View
import com.wellanix.android.ui.balance.BalanceActivity

class ClearFiltersClickListener(private val activity: BalanceActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.searchQuery = null
        activity.month = null
        activity.year = null

        activity.loadBalance()
    }
}
