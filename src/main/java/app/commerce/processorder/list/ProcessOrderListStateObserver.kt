/*
 * Drives the process-order screen from the transaction list LiveData. Each state change updates
 * the adapter's loadState and refreshes it, and the error and success states also stop the
 * swipe-refresh spinner. On success it measures header labels and each transaction's values with a
 * 14sp Paint, then hands the adapter fixed pixel column widths together with the list. The
 * activity also keeps the same list.
 */
package app.commerce.processorder.list

import android.graphics.Paint
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransaction
import com.wellanix.android.ui.commerce.processorder.ProcessOrderActivity
import app.core.util.AsyncStatus
import app.core.util.DataWrapper
import app.ui.base.LoginRedirect
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max

class ProcessOrderListStateObserver<T>(
    private val activity: ProcessOrderActivity
) : Observer<DataWrapper<T>>
{
    override fun onChanged(data: DataWrapper<T>)
    {
        when(data.status)
        {
            AsyncStatus.LOADING ->
            {
                activity.adapter.run {
                    // 0 while loading, 1 once a result or an error has arrived
                    loadState = 0
                    notifyDataSetChanged()
                }
            }

            // Errors without a message still stop the spinner and set loadState to 1, but show
            // nothing to the user.
            AsyncStatus.ERROR ->
            {
                activity.adapter.run {
                    loadState = 1
                    notifyDataSetChanged()
                }

                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false

                data.errorMessage?.let {
                    // The callback handed to showError calls registerDevice with a LoginRedirect
                    // for this activity.
                    activity.showError(it){
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }

            AsyncStatus.SUCCESS ->
            {
                activity.adapter.run {
                    loadState = 1
                    notifyDataSetChanged()
                }

                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false

                // The cast is unchecked, so elements are only checked as CommerceTransaction when
                // each one is read in the loop. Null data skips the whole block, leaving the
                // adapter with loadState 1 and its previous transactions.
                @Suppress("UNCHECKED_CAST")
                (data.data as MutableList<CommerceTransaction>?)?.let {
                    activity.run {
                        var totalQuantityMaxWidth = 0f
                        var buyerMaxWidth = 0f
                        var courierMaxWidth = 0f
                        val detailMaxWidth : Float

                        // The text size is 14 times scaledDensity, so widths follow the user's
                        // font scale. At scaledDensity 2.0 the size is 28px.
                        val paint = Paint().also {
                            val density = resources.displayMetrics.scaledDensity
                            it.textSize = density * 14
                        }

                        // Every width starts from its header label, so an empty list still yields
                        // columns wide enough for the headers.
                        totalQuantityMaxWidth = max(
                            paint.measureText(
                                getString(R.string.balance_total)
                            ), totalQuantityMaxWidth
                        )

                        buyerMaxWidth = max(
                            paint.measureText(
                                getString(R.string.commerce_transaction_buyer)
                            ), buyerMaxWidth
                        )

                        courierMaxWidth = max(
                            paint.measureText(
                                getString(R.string.commerce_transaction_courier)
                            ), courierMaxWidth
                        )

                        // The detail column holds only its fixed label, so it is measured once and
                        // not per transaction.
                        detailMaxWidth = paint.measureText(
                            getString(R.string.commerce_transaction_detail_order)
                        )

                        // Each column keeps the widest text seen so far, so the final width fits
                        // the longest row.
                        it.forEach { transaction ->
                            val totalOrdersDouble =
                                if (transaction.salesValue.isNullOrEmpty())
                                    0.0
                                else
                                    transaction.salesValue.toDouble()

                            // The fraction is truncated before formatting, and the Italian locale
                            // groups with dots. For example, "1234567.89" becomes 1234567 and is
                            // shown as "1.234.567".
                            val totalOrdersLong = totalOrdersDouble.toLong()
                            val totalOrders = NumberFormat.getInstance(
                                Locale.ITALY
                            ).format(totalOrdersLong)

                            val buyer = getString(
                                R.string.transaction_customer_name,
                                transaction.salesCode,
                                transaction.customerName
                            )

                            totalQuantityMaxWidth = max(
                                paint.measureText(totalOrders), totalQuantityMaxWidth
                            )

                            // The courier column is sized from each transaction's credit value.
                            courierMaxWidth = max(
                                paint.measureText(
                                    transaction.credit
                                ), courierMaxWidth
                            )

                            buyerMaxWidth = max(
                                paint.measureText(
                                    buyer
                                ), buyerMaxWidth)
                        }

                        // The 20 added to each width is in raw pixels, not scaled by density, and
                        // toInt() truncates. For example, 143.7 becomes 163.
                        val padding = 20f

                        adapter.run {
                            totalQuantityWidth = (totalQuantityMaxWidth + padding).toInt()
                            this.buyerWidth = (buyerMaxWidth + padding).toInt()
                            this.courierWidth = (courierMaxWidth + padding).toInt()
                            this.detailWidth = (detailMaxWidth + padding).toInt()
                            this.transactions = it
                            notifyDataSetChanged()
                        }

                        // The activity gets the same list instance that the adapter holds.
                        transactions = it
                    }
                }
            }
        }
    }
}
