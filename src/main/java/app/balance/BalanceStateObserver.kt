/*
 * Applies each state of the balance LiveData to BalanceActivity's screen. LOADING shows the
 * spinner row. SUCCESS sizes the columns and fills the adapter and the total labels. ERROR empties
 * the list and shows the message. The adapter's loadState, items and width fields are written here
 * and read by its holders on the next bind, which is why notifyDataSetChanged follows each change.
 */
package app.balance

import android.graphics.Paint
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.Formatting.CurrencyComparator
import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.balance.Balance
import com.wellanix.android.ui.balance.BalanceActivity
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.TreeMap

class BalanceStateObserver(private val activity: BalanceActivity) :
    Observer<DataWrapper<*>> {

    override fun onChanged(state: DataWrapper<*>) {
        when (state.status) {
            DataWrapper.Status.LOADING -> {
                val adapter = activity.balanceAdapter
                adapter.loadState = BalanceAdapter.LOAD_STATE_LOADING
                adapter.notifyDataSetChanged()
            }
            DataWrapper.Status.SUCCESS -> {
                val adapter = activity.balanceAdapter
                adapter.loadState = BalanceAdapter.LOAD_STATE_LOADED

                adapter.notifyDataSetChanged()

                // The spinner is stopped whether or not data arrived, so a SUCCESS state with null
                // data still ends the refresh.
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false

                // When the data is null the adapter keeps the items of the previous load, now
                // shown in the loaded state.
                val items = state.data as List<Balance>?
                if (items != null) {
                    val paint = Paint()
                    // Text is measured at 14sp converted to pixels, e.g. 14 × 2.0 = 28px on a
                    // screen with a scaled density of 2.0, so widths come out in pixels like the
                    // TextView widths they are applied to.
                    paint.textSize = activity.resources.displayMetrics.scaledDensity * 14
                    // Each column starts at the width of its header label, so a column is never
                    // narrower than its title.
                    var incomeWidth = Math.max(paint.measureText(activity.getString(R.string.balance_income)), 0.0F)
                    var outcomeWidth = Math.max(paint.measureText(activity.getString(R.string.balance_outcome)), 0.0F)
                    var totalWidth = Math.max(paint.measureText(activity.getString(R.string.balance_total)), 0.0F)
                    var totalPvWidth = Math.max(paint.measureText(activity.getString(R.string.balance_total_pv)), 0.0F)
                    var totalValueWidth = Math.max(paint.measureText(activity.getString(R.string.balance_total_value)), 0.0F)

                    // Values are formatted exactly as BalanceRowHolder formats them, so each width
                    // is the widest string that column will show.
                    items.forEach { balance ->
                        val income = NumberFormat.getInstance(Locale.ITALY)
                            .format(balance.income)
                        val outcome = NumberFormat.getInstance(Locale.ITALY)
                            .format(balance.outcome ?: 0)
                        val total = NumberFormat.getInstance(Locale.ITALY)
                            .format(balance.total)
                        val tvp = NumberFormat.getInstance(Locale.ITALY)
                            .format(balance.tvp)
                        val tv = NumberFormat.getInstance(Locale.ITALY)
                            .format(balance.tv)

                        incomeWidth = Math.max(paint.measureText(income), incomeWidth)
                        outcomeWidth = Math.max(paint.measureText(outcome), outcomeWidth)
                        totalWidth = Math.max(paint.measureText(total), totalWidth)
                        totalPvWidth = Math.max(paint.measureText(tvp), totalPvWidth)
                        totalValueWidth = Math.max(paint.measureText(tv), totalValueWidth)
                    }

                    if (items.isNotEmpty()) {
                        // The last item is treated as the totals row for the two summary labels.
                        val total = items.last()

                        activity.findViewById<AppCompatTextView>(R.id.tvTotalPV).text =
                            NumberFormat.getInstance(Locale.ITALY).format(
                                total.tvp.toString()
                                    .let { if (it.isNotEmpty()) it.toDouble().toLong() else 0L })
                        activity.findViewById<AppCompatTextView>(R.id.tvTotalBalance).text =
                            NumberFormat.getInstance(Locale.ITALY).format(
                                total.tv.toString()
                                    .let { if (it.isNotEmpty()) it.toDouble().toLong() else 0L })
                    }

                    // 20px of padding per column on top of the measured text.
                    incomeWidth += 20f
                    outcomeWidth += 20f
                    totalWidth += 20f
                    totalPvWidth += 20f
                    totalValueWidth += 20f

                    adapter.incomeWidth = incomeWidth.toInt()
                    adapter.outcomeWidth = outcomeWidth.toInt()
                    adapter.totalWidth = totalWidth.toInt()
                    adapter.totalPvWidth = totalPvWidth.toInt()
                    adapter.totalValueWidth = totalValueWidth.toInt()

                    adapter.items = items
                    // This second notify rebinds the rows with the new items and widths.
                    adapter.notifyDataSetChanged()

                    // An unparseable currency code falls back to IDR here, and again for
                    // localCurreny below.
                    val currency = try { Currency.getInstance(activity.viewModel.getCurrency()) } catch (e: Exception) { Currency.getInstance("IDR") }

                    val currencyCode = activity.viewModel.getCurrency()
                    // Maps each currency to a locale that uses it; a later locale whose currency
                    // the comparator treats as equal overwrites the earlier entry.
                    val availableCurrencies = TreeMap<Currency, Locale>(CurrencyComparator)
                    for (locale in Locale.getAvailableLocales()) {
                        try {
                            val availableCurrency = Currency.getInstance(locale)
                            availableCurrencies[availableCurrency] = locale

                        } catch (e: Exception) {
                            // locales without a currency are skipped
                        }

                    }

                    val localCurreny = try {
                        Currency.getInstance(currencyCode)
                    } catch (e: Exception) {
                        Currency.getInstance("IDR")
                    }
                    // The symbol is taken in a locale that uses the currency, so USD shows as "$"
                    // rather than a prefixed form such as "US$"; with no match the device locale
                    // is used.
                    val locale = availableCurrencies[localCurreny] ?: Locale.getDefault()

                    activity.findViewById<AppCompatTextView>(R.id.tvTotalBalanceLabel).text = activity.getString(R.string.balance_total_balance_nominal_label, currency.getSymbol(locale))
                }
            }
            // Errors also move the adapter out of LOADING and drop the rows of an earlier load, so
            // the spinner row is replaced by the empty row.
            DataWrapper.Status.ERROR -> {
                val adapter = activity.balanceAdapter
                adapter.loadState = BalanceAdapter.LOAD_STATE_LOADED
                adapter.items = ArrayList()
                adapter.notifyDataSetChanged()

                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false

                val message = state.errorMessage
                // A null message skips the dialog; otherwise showError gets a callback that
                // registers the device with a LoginRedirect for this activity.
                if (message != null) {
                    activity.showError(message) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
