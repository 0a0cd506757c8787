/*
 * Reloads the activity's history whenever the user pulls the list down to refresh.
 */
package app.agentregistration.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.ui.agentregistration.history.RegistrationHistoryActivity

class RefreshListener(private val activity: RegistrationHistoryActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.loadHistory()
    }

}
