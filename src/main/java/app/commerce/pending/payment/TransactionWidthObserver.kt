/*
 * Applies each state of the pending-transaction list request to the adapter and the refresh
 * control. Loading sets the adapter's loadState to 0, while success and error set it to 1 and stop
 * the refresh spinner. On success it measures three header labels, plus each transaction's sales
 * total, customer label and credit text, with one Paint. It then replaces the adapter's three
 * widths and hands the same list to both the adapter and the activity.
 */
package app.commerce.pending.payment

import android.graphics.Paint
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.AuthViewModel
import app.ui.base.LoginRedirect
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransaction
import com.wellanix.android.ui.commerce.pending.PendingPaymentActivity
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max

internal class TransactionWidthObserver<T>(private val activity: PendingPaymentActivity) : Observer<T> {

    override fun onChanged(t: T) {

        val wrapper = t as DataWrapper<*>
        when (wrapper.status) {

            DataWrapper.Status.LOADING -> {

                activity.adapter.apply {

                    loadState = 0
                    notifyDataSetChanged()
                }
            }

            DataWrapper.Status.SUCCESS -> {

                activity.adapter.apply {

                    loadState = 1
                    notifyDataSetChanged()
                }

                val refreshLayout = activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                refreshLayout.isRefreshing = false

                // A null list keeps the previous rows and widths.
                val commerceTransactions = wrapper.data as List<CommerceTransaction>?

                if (commerceTransactions != null) {

                    var totalWidth = 0F
                    var buyerWidth = 0F
                    var courierWidth = 0F

                    val paint = Paint()
                    // This is 14sp in pixels, the same text size used when measuring the item
                    // columns.
                    paint.textSize = 14F * activity.resources.displayMetrics.scaledDensity

                    totalWidth = max(paint.measureText(activity.getString(R.string.transaction_cart_total_quantity)), totalWidth)
                    buyerWidth = max(paint.measureText(activity.getString(R.string.commerce_transaction_buyer)), buyerWidth)
                    // Plain assignment equals taking the max with 0 here, because measured text
                    // widths are never negative.
                    courierWidth = paint.measureText(activity.getString(R.string.commerce_transaction_courier))

                    for (transaction in commerceTransactions) {

                        val salesValue = transaction.salesValue
                        // A null or empty sales value counts as 0; otherwise the text is parsed as
                        // a double and truncated, so 1234.9 becomes 1234 and is formatted with
                        // Italian grouping as 1.234.
                        val sales = if (salesValue == null || salesValue.isEmpty()) 0L else salesValue.toDouble().toLong()
                        val total = NumberFormat.getInstance(Locale.ITALY).format(sales)
                        val customer = activity.getString(R.string.transaction_customer_name, transaction.salesCode, transaction.customerName)

                        totalWidth = max(paint.measureText(total), totalWidth)
                        buyerWidth = max(paint.measureText(customer), buyerWidth)
                        courierWidth = max(paint.measureText(transaction.credit), courierWidth)
                    }

                    // Column widths are the widest header or value text plus padding
                    val offset = 20F
                    // These widths are overwritten rather than grown, so a shorter list can narrow
                    // the columns; with an empty list, each column falls back to its header width
                    // plus 20.
                    activity.adapter.apply {

                        this.totalWidth = (totalWidth + offset).toInt()
                        this.buyerWidth = (buyerWidth + offset).toInt()
                        this.courierWidth = (courierWidth + offset).toInt()
                        this.transactions = commerceTransactions
                        notifyDataSetChanged()
                    }

                    // The activity keeps its own reference to the same list, set only after the
                    // adapter already has it.
                    activity.transactions = commerceTransactions
                }
            }

            DataWrapper.Status.ERROR -> {

                activity.adapter.apply {

                    loadState = 1
                    notifyDataSetChanged()
                }

                val refreshLayout = activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                refreshLayout.isRefreshing = false

                val errorMessage = wrapper.errorMessage

                if (errorMessage != null) {

                    // An error without a message only stops the spinner; otherwise the message is
                    // shown with an action that registers the device via a LoginRedirect on this
                    // activity.
                    activity.showError(errorMessage) {

                        val viewModel: AuthViewModel = activity.viewModel
                        viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
