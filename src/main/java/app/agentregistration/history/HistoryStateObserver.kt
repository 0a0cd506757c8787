/*
 * Drives the activity's adapter from history state changes. Loading shows a single spinner row,
 * and both success and error stop the swipe-refresh spinner. On success it measures, at 14sp, the
 * header label plus each row's formatted total and banner, so each of those columns gets one
 * shared width across all rows. Errors are shown together with a retry action.
 */
package app.agentregistration.history

import android.graphics.Paint
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.R
import com.wellanix.android.data.agent.RegistrationHistory
import com.wellanix.android.ui.agentregistration.history.RegistrationHistoryActivity
import java.text.NumberFormat
import java.util.Locale

class HistoryStateObserver<T>(val activity: RegistrationHistoryActivity) : Observer<T> {

    override fun onChanged(wrapper: T) {
        // Unchecked cast: the observed LiveData must carry a DataWrapper holding a history list.
        wrapper as DataWrapper<List<RegistrationHistory>>
        when (wrapper.status) {
            Status.LOADING -> {
                // State 0 makes the adapter show a single loading row.
                activity.adapter.state = 0
                activity.adapter.notifyDataSetChanged()
            }

            Status.SUCCESS -> {
                activity.adapter.state = 1
                activity.adapter.notifyDataSetChanged()
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                wrapper.data?.let {
                    val paint = Paint()
                    // Converts 14sp to pixels, so the measurement follows the user's font scale.
                    paint.textSize = 14F * activity.resources.displayMetrics.scaledDensity
                    var tvTotalMaxWidth = Math.max(paint.measureText(activity.getString(R.string.balance_total)), 0F)
                    var tvBannerMaxWidth =  Math.max(paint.measureText(activity.getString(R.string.registration_history_banner)), 0F)
                    it.forEach {
                        val total = it.total
                        // A null or empty total counts as 0, and a value such as "1500.75" is
                        // truncated to 1500 and formatted with Italian grouping as "1.500".
                        // Non-numeric text throws NumberFormatException.
                        val number = if (total.isNullOrEmpty()) 0L else total.toDouble().toLong()
                        tvTotalMaxWidth =  Math.max(paint.measureText(NumberFormat.getInstance(Locale.ITALY).format(number)), tvTotalMaxWidth)
                        tvBannerMaxWidth =  Math.max(paint.measureText(it.banner), tvBannerMaxWidth)
                    }
                    // Adds 20px of padding to each measured maximum.
                    tvTotalMaxWidth += 20F
                    tvBannerMaxWidth += 20F
                    activity.adapter.apply {
                        state = 1
                        notifyDataSetChanged()
                        totalWidth = tvTotalMaxWidth.toInt()
                        bannerWidth = tvBannerMaxWidth.toInt()
                        items = it
                        notifyDataSetChanged()
                    }
                }
            }

            Status.ERROR -> {
                activity.adapter.state = 1
                activity.adapter.notifyDataSetChanged()
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                wrapper.errorMessage?.let {
                    // Retry goes through ReloadHistoryLambda, which calls the view model's
                    // registerDevice.
                    activity.showError(it, ReloadHistoryLambda(this))
                }
            }

        }
    }

}
