/*
 * Reacts to the states of one transaction-detail request: loading shows a spinner, success sizes
 * table columns and attaches the items to one row, and error shows the message. On success it
 * measures the header labels and every item's formatted values with a single Paint. It then widens
 * four adapter width fields, stores the item list in the row at the captured position, and
 * redraws. The error case offers an action that registers the device through the view model.
 */
package app.commerce.pending.payment

import android.graphics.Paint
import androidx.lifecycle.Observer
import app.ui.base.AuthViewModel
import app.ui.base.LoginRedirect
import app.core.util.DataWrapper
import app.core.util.Formatting
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransactionItem
import com.wellanix.android.ui.commerce.pending.PendingPaymentActivity
import kotlin.math.max

/**
 * position is the row index captured when the click happened, and it is reused unchanged when the
 * result arrives.
 */
internal class ItemWidthObserver<T>(private val activity: PendingPaymentActivity, private val position: Int) : Observer<T> {

    override fun onChanged(t: T) {

        val wrapper = t as DataWrapper<*>
        when (wrapper.status) {

            DataWrapper.Status.LOADING -> {

                activity.showLoading()
            }

            DataWrapper.Status.SUCCESS -> {

                activity.dismissLoading()
                // A null list leaves the adapter untouched, so only the spinner is dismissed.
                val transactionItems = wrapper.data as MutableList<CommerceTransactionItem>?

                if (transactionItems != null) {

                    var priceWidth = 0F
                    var valueWidth = 0F
                    var quantityWidth = 0F
                    var totalWidth = 0F

                    val paint = Paint()
                    // Converts 14sp to pixels so measurements use the cell text size, for example
                    // 28px at a scaledDensity of 2.0.
                    paint.textSize = 14F * activity.resources.displayMetrics.scaledDensity

                    // Headers are measured first, so no column is narrower than its label, even
                    // for an empty item list.
                    priceWidth = max(paint.measureText(activity.getString(R.string.purchase_item_detail_price)), priceWidth)
                    valueWidth = max(paint.measureText(activity.getString(R.string.commerce_transaction_value_point)), valueWidth)
                    quantityWidth = max(paint.measureText(activity.getString(R.string.purchase_order_item_quantity)), quantityWidth)
                    totalWidth = max(paint.measureText(activity.getString(R.string.balance_total)), totalWidth)

                    for (item in transactionItems) {

                        val userPrice = Formatting.formatStringItalian(item.unitPrice)
                        val userValue = Formatting.formatStringItalian(item.valueProduct)
                        val userQuantity = Formatting.formatStringItalian(item.quantity)
                        val userTotal = Formatting.formatLongItalian(item.totalPrice)

                        priceWidth = max(paint.measureText(userPrice), priceWidth)
                        valueWidth = max(paint.measureText(userValue), valueWidth)
                        quantityWidth = max(paint.measureText(userQuantity), quantityWidth)
                        totalWidth = max(paint.measureText(userTotal), totalWidth)
                    }

                    // Columns only grow: each keeps the wider of its current width and the measured text plus padding
                    activity.adapter.apply {

                        // Each width is truncated to Int before 20 px of padding is added, so 83.6
                        // becomes 103, and it is kept only if it exceeds the adapter's current
                        // value.
                        courierWidth = max(priceWidth.toInt() + 20, courierWidth)
                        this.totalWidth = max(valueWidth.toInt() + 20, this.totalWidth)
                        invoiceWidth = max(quantityWidth.toInt() + 20, invoiceWidth)
                        checkoutDateWidth = max(totalWidth.toInt() + 20, checkoutDateWidth)
                        // The items go into the row at the clicked position, and
                        // notifyDataSetChanged rebinds every row so all of them pick up the new
                        // widths.
                        transactions[position].itemList = transactionItems
                        notifyDataSetChanged()
                    }
                }
            }

            DataWrapper.Status.ERROR -> {

                activity.dismissLoading()
                val errorMessage = wrapper.errorMessage

                if (errorMessage != null) {

                    // The message is shown only when present, and the action passed along
                    // registers the device with a LoginRedirect built on this activity.
                    activity.showError(errorMessage) {

                        val viewModel: AuthViewModel = activity.viewModel
                        viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
