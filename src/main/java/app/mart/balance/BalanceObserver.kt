/*
 * Reacts to each emission of a wrapped list of mart balances by updating the activity's adapter,
 * refresh spinner and totals bar. Loading and error both toggle the adapter's load state and
 * redraw it. Success sizes six table columns to fit their text, hands the widths and rows to the
 * adapter, and fills the totals bar from the final row. Errors show a message whose action
 * re-registers the device.
 */
package app.mart.balance

import android.graphics.Paint
import android.view.View
import app.ui.base.LoginRedirect
import app.core.util.DataWrapper
import app.core.util.Formatting
import app.core.util.Status
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.mart.balance.MartBalance
import com.wellanix.android.ui.mart.balance.MartBalanceActivity
import kotlinx.android.synthetic.main.activity_mart_balance.*

class BalanceObserver<T>(private val activity: MartBalanceActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // The generic T is cast without a check, so only DataWrapper values may be observed.
        val dataWrapper = value as DataWrapper<List<MartBalance>>
        when (dataWrapper.status) {
            Status.LOADING -> {
                // The adapter uses 0 while loading and 1 once a success or error has arrived; each
                // change is followed by a redraw.
                activity.adapter.loadState = 0
                activity.adapter.notifyDataSetChanged()
            }
            Status.SUCCESS -> {
                activity.adapter.loadState = 1
                activity.adapter.notifyDataSetChanged()
                activity.refreshLayout.isRefreshing = false
                // A null list is treated as empty, which hides the totals bar below.
                val balances = dataWrapper.data ?: ArrayList()

                // Each column is as wide as its widest header or value, plus padding
                val paint = Paint()
                // 14 scaled pixels converted to raw pixels, e.g. a scaledDensity of 2.0 gives 28
                // px.
                paint.textSize = 14 * activity.resources.displayMetrics.scaledDensity

                // Header labels set the starting width, so a column is never narrower than its
                // title.
                var incomeWidth = paint.measureText(activity.getString(R.string.balance_income)).coerceAtLeast(0f)
                var outcomeWidth = paint.measureText(activity.getString(R.string.balance_outcome)).coerceAtLeast(0f)
                var totalWidth = paint.measureText(activity.getString(R.string.balance_total)).coerceAtLeast(0f)
                var totalPvWidth = paint.measureText(activity.getString(R.string.balance_total_pv)).coerceAtLeast(0f)
                var soWidth = paint.measureText(activity.getString(R.string.mart_balance_so)).coerceAtLeast(0f)
                var totalValueWidth = paint.measureText(activity.getString(R.string.balance_total_value)).coerceAtLeast(0f)
                
                balances.forEach { balance ->
                    val incomeText = Formatting.formatLongItalian(balance.income)
                    // A missing outcome is shown and measured as 0.
                    val outcomeText = Formatting.formatLongItalian(balance.outcome ?: 0)
                    val totalText = Formatting.formatLongItalian(balance.total)
                    val totalPvText = Formatting.formatLongItalian(balance.tpv)
                    val soText = Formatting.formatStringItalian(balance.so)
                    val totalValueText = Formatting.formatLongItalian(balance.totalValue)

                    // Each width keeps the larger of its running maximum and this row's text.
                    incomeWidth = paint.measureText(incomeText).coerceAtLeast(incomeWidth)
                    outcomeWidth = paint.measureText(outcomeText).coerceAtLeast(outcomeWidth)
                    totalWidth = paint.measureText(totalText).coerceAtLeast(totalWidth)
                    totalPvWidth = paint.measureText(totalPvText).coerceAtLeast(totalPvWidth)
                    soWidth = paint.measureText(soText).coerceAtLeast(soWidth)
                    totalValueWidth = paint.measureText(totalValueText).coerceAtLeast(totalValueWidth)
                }

                with(activity.adapter) {
                    // 20 px of padding is added and the fraction dropped, e.g. 87.6 + 20 = 107.6
                    // becomes 107.
                    this.incomeWidth = (incomeWidth + 20f).toInt()
                    this.outcomeWidth = (outcomeWidth + 20f).toInt()
                    this.totalWidth = (totalWidth + 20f).toInt()
                    this.totalPvWidth = (totalPvWidth + 20f).toInt()
                    this.soWidth = (soWidth + 20f).toInt()
                    this.totalValueWidth = (totalValueWidth + 20f).toInt()

                    // Rows are set after the widths so the single redraw uses both.
                    this.balances = balances
                    notifyDataSetChanged()
                }

                if (!balances.isEmpty()) {
                    // The totals bar takes its numbers from the final row only.
                    val balance = balances.last()
                    activity.tvTotalQuantity.text = Formatting.formatStringItalian(balance.total.toString())
                    activity.tvTotalPV.text = Formatting.formatStringItalian(balance.tpv.toString())
                    activity.tvTotalBalance.text = Formatting.formatStringItalian(balance.totalValue.toString())
                    activity.clTotal.visibility = View.VISIBLE
                } else {
                    activity.clTotal.visibility = View.GONE
                }
            }
            Status.ERROR -> {
                activity.adapter.loadState = 1
                activity.adapter.notifyDataSetChanged()
                activity.refreshLayout.isRefreshing = false
                // With no error message, no dialog is shown; only the spinner and load state are
                // reset.
                dataWrapper.errorMessage?.let { error ->
                    activity.showError(error) {
                        // The dialog's action runs device registration with a login redirect for
                        // this activity.
                        activity.presenter.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
