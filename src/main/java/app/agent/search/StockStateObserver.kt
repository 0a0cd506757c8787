/*
 * Drives the agent stock list from DataWrapper status changes by switching the activity's adapter
 * between loading and content. On success it measures the widest phone text to size the phone
 * column, then hands the list to the adapter. On error it keeps content mode and shows the message
 * through the activity.
 */
package app.agent.search

import android.graphics.Paint
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.agent.AgentStock
import com.wellanix.android.ui.listagent.ListAgentActivity
import kotlin.math.max

class StockStateObserver(private val activity: ListAgentActivity) : Observer<DataWrapper<*>> {

    override fun onChanged(value: DataWrapper<*>) {
        when (value.status) {
            DataWrapper.Status.LOADING -> {
                activity.adapter.apply {
                    viewState = AgentStockAdapter.VIEW_LOADING
                    notifyDataSetChanged()
                }
            }
            DataWrapper.Status.SUCCESS -> {
                activity.adapter.apply {
                    viewState = AgentStockAdapter.VIEW_CONTENT
                    notifyDataSetChanged()
                }
                // The spinner stops before the data check, so it stops even when data is null; the
                // old stocks and phone width then stay as they were.
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                (value.data as List<AgentStock>?)?.let {
                    // Measure phone text width to set into the adapter
                    val paint = Paint()
                    // Measures at 14sp in pixels; for example, scaledDensity 2.0 gives 28px text.
                    paint.textSize =
                        14 * activity.resources.displayMetrics.scaledDensity // 14sp to pixels
                    // The width starts at the header label so that label also fits, then grows to
                    // the widest phone. For example, header 60.4px and longest phone 112.7px give
                    // 112 + 20 = 132px.
                    var width = max(paint.measureText(activity.getString(R.string.list_agent_stock_phone)), 0f)
                    it.forEach { stock ->
                        width = max(paint.measureText(stock.phone), width)
                    }
                    activity.adapter.apply {
                        viewState = AgentStockAdapter.VIEW_CONTENT
                        notifyDataSetChanged()
                        phoneWidth = width.toInt() + 20
                        stocks = it
                        notifyDataSetChanged()
                    }
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.adapter.apply {
                    // Content mode is kept on error, so any stocks loaded earlier remain, or the
                    // empty cell shows if there are none.
                    viewState = AgentStockAdapter.VIEW_CONTENT
                    notifyDataSetChanged()
                }
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                value.errorMessage?.let {
                    // The callback re-registers the device with a LoginRedirect for this activity.
                    activity.showError(it) {
                        activity.viewModel.registerDevice(
                            LoginRedirect(
                                activity
                            )
                        )
                    }
                }

            }
        }
    }
}
