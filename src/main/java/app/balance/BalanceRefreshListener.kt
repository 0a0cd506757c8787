/*
 * Pull-to-refresh reloads the balance through the activity; BalanceStateObserver stops the spinner
 * when the load succeeds or fails.
 */
package app.balance

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.balance.BalanceActivity

class BalanceRefreshListener(private val activity: BalanceActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.loadBalance()
    }
}
