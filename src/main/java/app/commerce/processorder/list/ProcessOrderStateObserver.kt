/*
 * Handles the result of fetching one transaction's items. It shows or hides the activity's loading
 * state; on success it measures the item texts to widen the adapter's column widths, then attaches
 * the items to the transaction at position and rebinds the list. On failure it shows the error
 * with a retry that goes through ProcessOrderLoader.
 */
package app.commerce.processorder.list

import android.graphics.Paint
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Formatting
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransactionItem
import com.wellanix.android.ui.commerce.processorder.ProcessOrderActivity
import kotlin.math.max

class ProcessOrderStateObserver<T>(val activity: ProcessOrderActivity, val position: Int) : Observer<T> {
    override fun onChanged(value: T) {
        // T is generic so the observer can be attached to any LiveData. Any value that is not a
        // DataWrapper makes this cast throw.
        val dataWrapper = value as DataWrapper<*>
        // Status ordinal: 0 loading, 1 completed, 2 failed
        when (dataWrapper.status.ordinal) {
            0 -> {
                activity.showLoading()
            }
            1 -> {
                activity.dismissLoading()
                // If data is null, the list and widths are left unchanged.
                val data = dataWrapper.data as MutableList<CommerceTransactionItem>?
                if (data != null) {
                    val paint = Paint()
                    // scaledDensity * 14 is the pixel size of 14sp text, so the measurements
                    // follow the user's font scale.
                    paint.textSize = activity.resources.displayMetrics.scaledDensity * 14
                    // Column widths start from the header texts and grow to fit each item
                    var priceW = max(paint.measureText(activity.getString(R.string.purchase_item_detail_price)), 0F)
                    var pmWW = max(paint.measureText(activity.getString(R.string.commerce_transaction_value_point)), 0F)
                    var qtyW = max(paint.measureText(activity.getString(R.string.purchase_order_item_quantity)), 0F)
                    var totalW = max(paint.measureText(activity.getString(R.string.balance_total)), 0F)
                    data.forEach {
                        val priceText = Formatting.formatStringItalian(it.unitPrice)
                        val pmText = Formatting.formatStringItalian(it.valueProduct)
                        val qtyText = Formatting.formatStringItalian(it.quantity)
                        val totalText = Formatting.formatLongItalian(it.totalPrice)
                        priceW = max(paint.measureText(priceText), priceW)
                        pmWW = max(paint.measureText(pmText), pmWW)
                        qtyW = max(paint.measureText(qtyText), qtyW)
                        totalW = max(paint.measureText(totalText), totalW)
                    }
                    activity.adapter.apply {
                        // Widths only grow. Each is the widest measured text plus 20 px, or the
                        // current width if that is larger. Example: price texts up to 80.4 px give
                        // 100, so a courierWidth already at 120 stays 120. Price goes to
                        // courierWidth and value-point to totalQuantityWidth, matching the order
                        // in which the adapter passes widths to its nested list.
                        courierWidth = max(priceW.toInt() + 20, courierWidth)
                        totalQuantityWidth = max(pmWW.toInt() + 20, totalQuantityWidth)
                        quantityWidth = max(qtyW.toInt() + 20, quantityWidth)
                        priceWidth = max(totalW.toInt() + 20, priceWidth)
                        // Keeps the detail column at least as wide as the quantity and price
                        // columns combined.
                        detailWidth = max(detailWidth, quantityWidth + priceWidth)
                    }
                    // position is the transactions index from onDetailsRequested. Rebinding makes
                    // the already-toggled row show its items.
                    activity.adapter.transactions[position].itemList = data
                    activity.adapter.notifyDataSetChanged()
                }
            }
            2 -> {
                activity.dismissLoading()
                val message = dataWrapper.errorMessage
                // With no message, only the loading indicator is dismissed. The retry receives
                // this observer so ProcessOrderLoader can reach the activity.
                if (message != null) activity.showError(message, ProcessOrderLoader(this))
            }
            else -> {}
        }
    }
}
