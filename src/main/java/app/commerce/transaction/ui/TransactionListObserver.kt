/*
 * Renders the transaction list request's state into the activity's adapter. Loading sets loadState
 * to 0; success and error set it to 1 and stop the refresh spinner. On success it measures each
 * column's widest text at 14sp, header label included, and stores those widths plus 20 px padding
 * on the adapter before handing over the list, which also becomes the activity's transactions. On
 * error it shows the message with a callback that registers the device through the presenter with
 * a LoginRedirect.
 */
package app.commerce.transaction.ui

import android.graphics.Paint
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransaction
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionActivity
import java.text.NumberFormat
import java.util.Locale

class TransactionListObserver(private val activity: CommerceTransactionActivity) :
    Observer<DataWrapper<*>?> {
    override fun onChanged(value: DataWrapper<*>?) {
        // A null value throws a NullPointerException here.
        value!!.let {
            when (it.status) {
                Status.LOADING -> {
                    activity.adapter.loadState = 0
                    activity.adapter.notifyDataSetChanged()
                }
                Status.SUCCESS -> {
                    activity.adapter.loadState = 1
                    activity.adapter.notifyDataSetChanged()
                    activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing =
                        false
                    // Null data on success only updates the load state and refresh indicator.
                    value.data?.let { transactionValueList ->
                        transactionValueList as List<CommerceTransaction>
                        val textPaint = Paint()
                        // Converts 14sp to pixels; at a scaledDensity of 2 the text is 28 px.
                        textPaint.textSize = activity.resources.displayMetrics.scaledDensity * 14
                        // Each width starts from its header label, so an empty list still sizes
                        // columns to their headers.
                        var maxTotalWidth = textPaint.measureText(activity.getString(R.string.balance_total)).coerceAtLeast(0f)
                        var maxBuyerWidth = textPaint.measureText(activity.getString(R.string.commerce_transaction_buyer)).coerceAtLeast(0f)
                        var maxPointWidth = textPaint.measureText(activity.getString(R.string.commerce_transaction_courier))
                        var maxDetailOrderWidth = 0f
                        for (transactionValue in transactionValueList) {
                            val salesValue = transactionValue.salesValue
                            // Empty or null salesValue counts as 0; otherwise the fraction is
                            // dropped: "12500.75" becomes 12500, formatted with Italian grouping
                            // as "12.500".
                            val value = if (!salesValue.isNullOrEmpty()) salesValue.toDouble().toLong() else 0L
                            val valueString = NumberFormat.getInstance(Locale.ITALY).format(value)
                            val pointString =
                                activity.getString(
                                    R.string.transaction_customer_name,
                                    transactionValue.salesCode,
                                    transactionValue.customerName
                                )
                            maxTotalWidth = maxTotalWidth.coerceAtLeast(textPaint.measureText(valueString))
                            maxPointWidth = maxPointWidth.coerceAtLeast(textPaint.measureText(transactionValue.credit))
                            maxBuyerWidth = maxBuyerWidth.coerceAtLeast(textPaint.measureText(pointString))
                        }
                        // The detail column's width comes from its label only, not from any row.
                        maxDetailOrderWidth = maxDetailOrderWidth.coerceAtLeast(textPaint.measureText(activity.getString(R.string.commerce_transaction_detail_order)))
                        // Widths are replaced, not grown: a shorter new list shrinks the columns.
                        activity.adapter.totalWidth =
                            (maxTotalWidth + 20).toInt()
                        activity.adapter.buyerWidth =
                            (maxBuyerWidth + 20).toInt()
                        activity.adapter.courierWidth =
                            (maxPointWidth + 20).toInt()
                        activity.adapter.detailWidth =
                            (maxDetailOrderWidth + 20).toInt()
                        // The adapter gets the list before the activity's copy is set; both hold
                        // the same list instance.
                        activity.adapter.transactions = transactionValueList
                        activity.adapter.notifyDataSetChanged()
                        activity.transactions = transactionValueList
                    }
                }
                Status.ERROR -> {
                    activity.adapter.loadState = 1
                    activity.adapter.notifyDataSetChanged()
                    activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing =
                        false
                    value.errorMessage?.let { message ->
                        activity.showError(message) {
                            activity.presenter
                                .registerDevice(LoginRedirect(activity))
                        }
                    }
                }
            }
        }
    }
}
