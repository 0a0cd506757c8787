/*
 * Reloads the balance through the activity whenever the user pulls the refresh layout down.
 */
package app.mart.balance

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.mart.balance.MartBalanceActivity

class RefreshListener(private val activity: MartBalanceActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.refreshBalance()
    }

}
