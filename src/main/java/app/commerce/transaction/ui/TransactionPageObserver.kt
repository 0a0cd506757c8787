/*
 * Applies one order's detail request to the row at adapterIndex. Loading shows the activity's
 * loading indicator and both outcomes dismiss it; errors show the message with a
 * ShowTransactionActivityAction built from this observer. On success it measures the widest price,
 * product value, quantity and subtotal text at 14sp, headers included, then only widens the
 * adapter's shared column widths, attaches the items to that row's transaction and refreshes the
 * list.
 */
package app.commerce.transaction.ui

import android.graphics.Paint
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Formatting
import app.core.util.Status
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransactionItem
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionActivity

class TransactionPageObserver(val activity: CommerceTransactionActivity, private val adapterIndex: Int) : Observer<DataWrapper<*>?> {
    override fun onChanged(value: DataWrapper<*>?) {
        // A null value throws a NullPointerException.
        value!!.let {
            when (it.status) {
                Status.LOADING -> activity.showLoading()
                Status.SUCCESS -> {
                    activity.dismissLoading()
                    value.data?.let { transactionItemList ->
                        transactionItemList as MutableList<CommerceTransactionItem>
                        val textPaint = Paint()
                        textPaint.textSize = activity.resources.displayMetrics.scaledDensity * 14
                        var maxPriceWidth = 0f
                        var maxProductPriceWidth = 0f
                        var maxItemCountWidth = 0f
                        var maxSubtotalWidth = 0f
                        // Starting from the header labels keeps each column at least as wide as
                        // its title when the order has no items.
                        maxPriceWidth = maxPriceWidth.coerceAtLeast(textPaint.measureText(activity.resources.getString(R.string.purchase_item_detail_price)))
                        maxProductPriceWidth = maxProductPriceWidth.coerceAtLeast(textPaint.measureText(activity.resources.getString(R.string.commerce_transaction_value_point)))
                        maxItemCountWidth = maxItemCountWidth.coerceAtLeast(textPaint.measureText(activity.resources.getString(R.string.purchase_order_item_quantity)))
                        maxSubtotalWidth = maxSubtotalWidth.coerceAtLeast(textPaint.measureText(activity.resources.getString(R.string.balance_total)))
                        for (item in transactionItemList) {
                            val priceString = Formatting.formatStringItalian(item.unitPrice)
                            val productPriceString = Formatting.formatStringItalian(item.valueProduct)
                            val itemCountString = Formatting.formatStringItalian(item.quantity)
                            // Subtotal goes through the Long formatter, the other three through
                            // the String one.
                            val subtotalString = Formatting.formatLongItalian(item.totalPrice)
                            maxPriceWidth = maxPriceWidth.coerceAtLeast(textPaint.measureText(priceString))
                            maxProductPriceWidth = maxProductPriceWidth.coerceAtLeast(textPaint.measureText(productPriceString))
                            maxItemCountWidth = maxItemCountWidth.coerceAtLeast(textPaint.measureText(itemCountString))
                            maxSubtotalWidth = maxSubtotalWidth.coerceAtLeast(textPaint.measureText(subtotalString))
                        }
                        // coerceAtLeast means widths only grow: a narrower order never shrinks
                        // columns set by the list or by earlier orders. For example, courierWidth
                        // 150 and a widest price of 100 px keep 150.
                        activity.adapter.courierWidth = activity.adapter.courierWidth.coerceAtLeast(maxPriceWidth.toInt() + 20)
                        activity.adapter.totalWidth = activity.adapter.totalWidth.coerceAtLeast(maxProductPriceWidth.toInt() + 20)
                        activity.adapter.itemNameWidth = activity.adapter.itemNameWidth.coerceAtLeast(maxItemCountWidth.toInt() + 20)
                        activity.adapter.itemPriceWidth = activity.adapter.itemPriceWidth.coerceAtLeast(maxSubtotalWidth.toInt() + 20)
                        // detailWidth covers at least the item name and item price columns side by
                        // side.
                        activity.adapter.detailWidth = activity.adapter.detailWidth.coerceAtLeast(activity.adapter.itemNameWidth + activity.adapter.itemPriceWidth)
                        // adapterIndex must still index the adapter's transactions; if it no
                        // longer does, this throws.
                        activity.adapter.transactions[adapterIndex].itemList = transactionItemList
                        activity.adapter.notifyDataSetChanged()
                    }
                }
                Status.ERROR -> {
                    activity.dismissLoading()
                    value.errorMessage?.let { message ->
                        activity.showError(message, ShowTransactionActivityAction(this))
                    }
                }
            }
        }
    }
}
