/*
 * Handles the states of one transaction-detail request. Loading and error drive the activity's
 * progress indicator and error dialog. Success measures the items' formatted values to widen the
 * adapter's column widths, attaches the items and redraws the list. The transaction at position is
 * captured at construction, so a changed list is detected before the items are attached.
 */
package app.commerce.order

import android.graphics.Paint
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Formatting
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransactionItem
import com.wellanix.android.ui.commerce.order.CommerceOrderActivity

class OrderStateObserver<T>(
    private val activity: CommerceOrderActivity,
    private val position: Int
) : Observer<T> {
    /**
     * For an out-of-range position this is null; the items are then never attached, although the
     * widths still grow.
     */
    private val transaction = activity.adapter.transactions.getOrNull(position)

    override fun onChanged(t: T) {
        val response = t as DataWrapper<*>
        when (response.status) {
            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                val chartItems = response.data as MutableList<CommerceTransactionItem>?
                if (chartItems != null) {
                    // calculate width
                    val p = Paint()
                    // The text size is 14sp in pixels, so the widths follow the font scale: a
                    // scaledDensity of 3.0 gives 42px.
                    p.textSize = 14 * activity.resources.displayMetrics.scaledDensity

                    // Each column starts at the width of its heading, so it is never narrower than
                    // its title.
                    var courierWidth = Math.max(
                        p.measureText(activity.getString(R.string.purchase_item_detail_price)),
                        0.0f
                    )
                    var valueProductWidth = Math.max(
                        p.measureText(activity.getString(R.string.commerce_transaction_value_point)),
                        0.0f
                    )
                    var itemWidth = Math.max(
                        p.measureText(activity.getString(R.string.sale_item_detail_item)),
                        0.0f
                    )

                    var priceWidth = Math.max(
                        p.measureText(activity.getString(R.string.balance_total)),
                        0.0f
                    )

                    for (item: CommerceTransactionItem in chartItems) {
                        val unitPrice = Formatting.formatStringItalian(item.unitPrice)
                        val valueProduct = Formatting.formatStringItalian(item.valueProduct)
                        val quantity = Formatting.formatStringItalian(item.quantity)
                        val priceValue = Formatting.formatLongItalian(item.totalPrice)
                        courierWidth = Math.max(p.measureText(unitPrice), courierWidth)
                        valueProductWidth = Math.max(p.measureText(valueProduct), valueProductWidth)
                        itemWidth = Math.max(p.measureText(quantity), itemWidth)
                        priceWidth = Math.max(p.measureText(priceValue), priceWidth)
                    }

                    // 20px of padding is added, and the max means the widths never shrink. A
                    // widest unit price of 87.6px gives 87 + 20 = 107, but an existing
                    // courierWidth of 120 stays 120.
                    activity.adapter.courierWidth = Math.max(courierWidth.toInt() + 20, activity.adapter.courierWidth)
                    activity.adapter.totalWidth = Math.max(valueProductWidth.toInt() + 20, activity.adapter.totalWidth)
                    activity.adapter.itemWidth = Math.max(itemWidth.toInt() + 20, activity.adapter.itemWidth)
                    activity.adapter.priceWidth = Math.max(priceWidth.toInt() + 20, activity.adapter.priceWidth)
                    // detailWidth grows to at least the sum of the item and price widths just set.
                    activity.adapter.detailWidth = Math.max(
                        activity.adapter.detailWidth,
                        (activity.adapter.itemWidth + activity.adapter.priceWidth)
                    )

                    // Attaches the items only if position still names the order that was clicked.
                    if (transaction != null && activity.adapter.transactions.getOrNull(position) === transaction) {
                        activity.adapter.transactions[position].itemList = chartItems
                    }
                    // The redraw also runs when the items were not attached, so the new widths
                    // still take effect.
                    activity.adapter.notifyDataSetChanged()
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                val errorMessage = response.errorMessage
                // An error without a message only hides the loading indicator.
                if (errorMessage != null) {
                    activity.showError(errorMessage) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
