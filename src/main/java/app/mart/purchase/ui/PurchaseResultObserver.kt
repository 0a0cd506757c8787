/*
 * Handles the purchase-list request. Loading sets the adapter state to 0. Success and error both
 * set it to 1 and stop the pull-to-refresh spinner. When success brings a list, the merchant,
 * quantity, PV and sales columns are sized to their widest text and the adapter's purchases are
 * replaced. The totals row is then filled from the last entry, or hidden if the list is empty. An
 * error shows the message with a retry action.
 */
package app.mart.purchase.ui

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import app.core.util.Formatting
import com.wellanix.android.R
import com.wellanix.android.data.mart.purchase.MartPurchase
import com.wellanix.android.ui.mart.purchase.MartPurchaseActivity
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max

class PurchaseResultObserver(val activity: MartPurchaseActivity) : Observer<Any> {
    override fun onChanged(u: Any?) {
        // Any value that is not a DataWrapper throws ClassCastException.
        val dataWrapper = u as DataWrapper<*>
        // Status ordinal: 0 loading, 1 success, 2 error
        when (dataWrapper.status.ordinal) {
            0 -> {
                activity.adapter.state = 0
                activity.adapter.notifyDataSetChanged()
            }
            1 -> {
                activity.adapter.state = 1
                activity.adapter.notifyDataSetChanged()
                val refreshLayout: SwipeRefreshLayout = activity.findViewById(R.id.refreshLayout)
                refreshLayout.isRefreshing = false
                val list: List<MartPurchase>? = dataWrapper.data as List<MartPurchase>?
                if (list != null) {
                    var tempMerchantWidth = 0F
                    var tempQuantityWidth = 0F
                    var tempPVWidth = 0F
                    var tempSalesWidth = 0F

                    val headerPaint = Paint()
                    // This uses the same 14sp paint as the detail columns, and the header labels
                    // set each column's minimum width.
                    headerPaint.textSize = 14f * activity.resources.displayMetrics.scaledDensity
                    tempMerchantWidth = max(headerPaint.measureText(activity.getString(R.string.mart_purchase_merchant)), tempMerchantWidth)
                    tempQuantityWidth = max(headerPaint.measureText(activity.getString(R.string.transaction_cart_total_quantity)), tempQuantityWidth)
                    tempPVWidth = max(headerPaint.measureText(activity.getString(R.string.purchase_item_total_pv)), tempPVWidth)
                    tempSalesWidth = max(headerPaint.measureText(activity.getString(R.string.mart_purchase_total_sales)), tempSalesWidth)

                    for (item in list) {
                        // Numbers are measured as Italian-formatted text, e.g. 1234567 as
                        // 1.234.567.
                        val tempQuantity = NumberFormat.getInstance(Locale.ITALY).format(item.qPh)
                        val tempPV = NumberFormat.getInstance(Locale.ITALY).format(item.pvPh)
                        val tempSales = NumberFormat.getInstance(Locale.ITALY).format(item.tsPh)
                        // The merchant name is measured as it is, with no number formatting.
                        tempMerchantWidth = max(headerPaint.measureText(item.mPh), tempMerchantWidth)
                        tempQuantityWidth = max(headerPaint.measureText(tempQuantity), tempQuantityWidth)
                        tempPVWidth = max(headerPaint.measureText(tempPV), tempPVWidth)
                        tempSalesWidth = max(headerPaint.measureText(tempSales), tempSalesWidth)
                    }
                    activity.adapter.apply {
                        // Widths are set outright with 20 px of padding, so unlike the detail
                        // columns they can shrink on reload; e.g. a widest value of 95.3 gives
                        // 115.
                        merchantWidth = (tempMerchantWidth + 20F).toInt()
                        quantityWidth = (tempQuantityWidth + 20F).toInt()
                        pvWidth = (tempPVWidth + 20F).toInt()
                        salesWidth = (tempSalesWidth + 20F).toInt()
                        // This is a mutable copy, so later changes to the adapter's list don't
                        // touch the observed list.
                        purchases = list.toMutableList()
                        notifyDataSetChanged()
                    }
                    // A null list skips all of this, leaving the table and the totals row as they
                    // were.
                    if (list.isNotEmpty()) {
                        // The last entry supplies the totals shown below the table.
                        val data = list[list.lastIndex]
                        activity.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).text = Formatting.formatStringItalian(data.qPh.toString())
                        activity.findViewById<AppCompatTextView>(R.id.tvTotalPV).text = Formatting.formatStringItalian(data.pvPh.toString())
                        activity.findViewById<AppCompatTextView>(R.id.tvTotalPurchase).text = Formatting.formatStringItalian(data.tsPh.toString())
                        activity.findViewById<LinearLayout>(R.id.clTotal).visibility = View.VISIBLE
                    } else {
                        // An empty list hides the totals row.
                        activity.findViewById<LinearLayout>(R.id.clTotal).visibility = View.GONE
                    }
                }
            }
            2 -> {
                // Errors end the loading state the same way success does, so the spinner stops
                // here too.
                activity.adapter.state = 1
                activity.adapter.notifyDataSetChanged()
                val refreshLayout: SwipeRefreshLayout = activity.findViewById(R.id.refreshLayout)
                refreshLayout.isRefreshing = false
                // An error without a message shows nothing.
                dataWrapper.errorMessage?.let { activity.showError(it, PurchaseRetryAction(this)) }
            }
            else -> { }
        }
    }
}
