/*
 * Reacts to each status emitted for the agent registration list by updating the activity's adapter
 * and pull-to-refresh indicator. Every branch sets the adapter's loadState and redraws it. SUCCESS
 * also sizes three numeric columns to fit the widest formatted value or header before handing the
 * list to the adapter. ERROR shows the message with a retry action built from this observer.
 */
package app.agent.registration

import android.graphics.Paint
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import app.core.util.Formatting
import app.core.util.Status
import com.wellanix.android.R
import com.wellanix.android.data.agent.AgentRegistration
import com.wellanix.android.ui.agentregistration.AgentRegistrationActivity

class AgentListObserver<T>(val activity: AgentRegistrationActivity) : Observer<T> {
    override fun onChanged(dataWrapper: T) {
        // Generic types are unchecked at runtime, so this cast fails with ClassCastException only
        // when the value is not a DataWrapper at all.
        dataWrapper as DataWrapper<List<AgentRegistration>?>

        when (dataWrapper.status) {
            Status.LOADING -> {
                activity.agentAdapter.loadState = 0
                activity.agentAdapter.notifyDataSetChanged()
            }

            Status.SUCCESS -> {
                activity.agentAdapter.loadState = 1
                activity.agentAdapter.notifyDataSetChanged()

                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false

                val agentList = dataWrapper.data
                if (agentList != null) {
                    val totalPvPaint = Paint()
                    // Pixel text size matching 14sp, so measured widths follow the user's font
                    // scale; for example, a scaledDensity of 2 gives 28px.
                    totalPvPaint.textSize = activity.resources.displayMetrics.scaledDensity * 14
                    // Each column starts at its header's width, so a short value never makes it
                    // narrower than its label.
                    var totalPvWidth = maxOf(totalPvPaint.measureText(activity.getString(R.string.balance_total_pv)), 0f)
                    var incomeWidth = maxOf(totalPvPaint.measureText(activity.getString(R.string.balance_income)), 0f)
                    var totalWidth = maxOf(totalPvPaint.measureText(activity.getString(R.string.balance_total)), 0f)

                    for (registration in agentList) {
                        val totalPv = Formatting.formatStringItalian(registration.totalVP)
                        val income = Formatting.formatStringItalian(registration.item)
                        val totalAmount = Formatting.formatStringItalian(registration.total)

                        totalPvWidth = maxOf(totalPvPaint.measureText(totalPv), totalPvWidth)
                        incomeWidth = maxOf(totalPvPaint.measureText(income), incomeWidth)
                        totalWidth = maxOf(totalPvPaint.measureText(totalAmount), totalWidth)
                    }

                    // Extra space added to each measured column width
                    val padding = 20f

                    activity.agentAdapter.loadState = 1
                    activity.agentAdapter.notifyDataSetChanged()

                    // Padding is added and the sum is truncated to whole pixels; for example, a
                    // widest value of 100.6px becomes 120.
                    activity.agentAdapter.vpColumnWidth = (totalPvWidth + padding).toInt()
                    activity.agentAdapter.itemColumnWidth = (incomeWidth + padding).toInt()
                    activity.agentAdapter.totalColumnWidth = (totalWidth + padding).toInt()

                    // Widths are set before the list, so the rows bound by the final redraw
                    // already use them.
                    activity.agentAdapter.registrations = agentList
                    activity.agentAdapter.notifyDataSetChanged()
                }
            }

            Status.ERROR -> {
                activity.agentAdapter.loadState = 1
                activity.agentAdapter.notifyDataSetChanged()

                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false

                val errorMessage = dataWrapper.errorMessage
                if (errorMessage != null) {
                    // A null message shows no error at all; the retry action keeps this observer
                    // so it can reach the activity.
                    activity.showError(errorMessage, ReloadAgentsAction(this))
                }
            }
        }
    }
}
