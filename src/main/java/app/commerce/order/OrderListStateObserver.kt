/*
 * Drives CommerceOrderActivity's order list from DataWrapper updates. Each status sets the
 * adapter's loadState and redraws the list, and SUCCESS and ERROR also stop the refreshLayout
 * spinner. On SUCCESS with data, one Paint measures the header strings and each transaction's
 * total, buyer label and credit text. Each column then gets its widest text plus 20 px, and the
 * adapter and the activity receive the same list. On ERROR with a message, the activity shows it
 * with a RefreshOrderAction retry bound to this observer.
 */
package app.commerce.order

import android.graphics.Paint
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.commerce.CommerceTransaction
import com.wellanix.android.ui.commerce.order.CommerceOrderActivity
import java.text.NumberFormat
import java.util.Locale

class OrderListStateObserver(val activity: CommerceOrderActivity): Observer<DataWrapper<*>> {

    override fun onChanged(t: DataWrapper<*>?) {
        // t!! throws on a null wrapper, so every value posted to this observer must be non-null.
        when(t!!.status){
            DataWrapper.Status.LOADING -> {
                // load state is 0 while loading and 1 once finished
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
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                // With null data only loadState and the spinner change, and the widths and the
                // list keep their earlier values.
                t.data?.let {
                    it as MutableList<CommerceTransaction>
                    // measure column texts at 14sp to size the columns
                    val paint = Paint().apply { textSize = (14 * activity.resources.displayMetrics.scaledDensity) }
                    var maxWidthAmount = maxOf(paint.measureText(activity.getString(R.string.balance_total)), 0f)
                    var maxWidthName = maxOf(paint.measureText(activity.getString(R.string.commerce_transaction_buyer)), 0f)
                    var maxWidthCredit = paint.measureText(activity.getString(R.string.commerce_transaction_courier))
                    val maxWidthDetail = paint.measureText(activity.getString(R.string.commerce_transaction_detail_order))

                    it.forEach { transaction ->
                        val total = if(transaction.salesValue.isNullOrEmpty()) 0L
                        else transaction.salesValue!!.toDouble().toLong()
                        val formattedTotal = NumberFormat.getInstance(Locale.ITALY).format(total)
                        val name = activity.getString(R.string.transaction_customer_name, transaction.salesCode, transaction.customerName)

                        maxWidthAmount = maxOf(paint.measureText(formattedTotal), maxWidthAmount)
                        maxWidthCredit = maxOf(paint.measureText(transaction.credit), maxWidthCredit)
                        maxWidthName = maxOf(paint.measureText(name), maxWidthName)
                    }

                    activity.adapter.apply {
                        // Widths are pixels truncated by toInt(), so a widest total of 83.6 gives
                        // 103. The detail column is sized only from its header.
                        totalWidth = (maxWidthAmount + 20).toInt()
                        buyerWidth = (maxWidthName + 20).toInt()
                        courierWidth = (maxWidthCredit + 20).toInt()
                        detailWidth = (maxWidthDetail + 20).toInt()

                        transactions = it
                        notifyDataSetChanged()

                    }

                    // The activity and the adapter now share this one list instance, so a change
                    // made through either is seen by both.
                    activity.transactions = it
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.adapter.apply {
                    loadState = 1
                    notifyDataSetChanged()
                }
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                t.errorMessage?.let {
                    activity.showError(it, RefreshOrderAction(this))
                }
            }
        }

    }
}
