/*
 * Applies the purchase-list LiveData to the activity's adapter: loading and finished states set
 * the adapter's loadState, a successful list is formatted to measure column widths, and an error
 * empties the list. Both success and error stop the swipe-refresh spinner. Widths set here replace
 * earlier ones outright, while PurchaseDetailObserver later only widens purchaseTypeWidth and
 * totalItemsWidth, so the list sets the baseline the detail loads build on. The activity is
 * nullable but dereferenced with !!, so it must be present whenever a value arrives.
 */
package app.purchase.ui

import android.graphics.Paint
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.purchase.Purchase
import com.wellanix.android.ui.purchase.PurchaseActivity
import java.text.NumberFormat
import java.util.Locale

internal class PurchaseListObserver<T>(private val activity: PurchaseActivity?) : Observer<Any?> {

    override fun onChanged(response: Any?) {
        // A null value fails on the !! below, and a value of another type fails this cast.
        val wrapper = response as DataWrapper<MutableList<Purchase>>?
        val loadState: Int

        when (wrapper!!.status) {
            Status.LOADING -> {
                // 0: loading
                activity!!.adapter.loadState = 0
                activity.adapter.notifyDataSetChanged()
            }
            Status.SUCCESS -> {
                // 1: loaded
                loadState = 1
                activity!!.adapter.loadState = loadState
                // The adapter is redrawn at once with the new load state, and again after the list
                // and widths are set.
                activity.adapter.notifyDataSetChanged()

                val refreshLayout = activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                // Stops the pull-to-refresh spinner once the load has finished.
                refreshLayout.isRefreshing = false

                val purchases = wrapper.data
                if (purchases != null) {
                    val testPaint = Paint()
                    // 14sp
                    testPaint.textSize = activity.resources.displayMetrics.scaledDensity * 14

                    // Every column starts at its header label's width, so an empty list leaves
                    // header-sized columns.
                    var purchaseTypeMaxWidth = 0f.coerceAtLeast(testPaint.measureText(activity.getString(R.string.purchase_item_purchase_type)))

                    var totalValueMaxWidth = 0f.coerceAtLeast(testPaint.measureText(activity.getString(R.string.purchase_item_total)))


                    var discountValueMaxWidth = 0f.coerceAtLeast(testPaint.measureText(activity.getString(R.string.sale_item_discount)))


                    var totalWeightValueMaxWidth = 0f.coerceAtLeast(testPaint.measureText(activity.getString(R.string.sale_item_grand_total)))


                    var totalPVValueMaxWidth = 0f.coerceAtLeast(testPaint.measureText(activity.getString(R.string.purchase_item_total_pv)))


                    var totalValueValueMaxWidth = 0f.coerceAtLeast(testPaint.measureText(activity.getString(R.string.purchase_item_total_value)))


                    // Each numeric field is formatted with Italian grouping only to be measured;
                    // the purchases themselves are not modified.
                    for (purchase in purchases) {
                        val stringNumberFormat = NumberFormat.getInstance(Locale.ITALY).format(purchase.qty)
                        val totalPVValue = NumberFormat.getInstance(Locale.ITALY).format(purchase.totalVP)
                        val totalValueValue = NumberFormat.getInstance(Locale.ITALY).format(purchase.total)
                        // discount is text: it is parsed as a double and truncated, so "1500.75"
                        // is measured as "1.500"; null or empty counts as 0, and non-numeric text
                        // throws.
                        val discountValue = if (!purchase.discount.isNullOrEmpty())
                            purchase.discount!!.toDouble().toLong()
                        else
                            0
                        val discountValueFormat = NumberFormat.getInstance(Locale.ITALY).format(discountValue)
                        val totalWeightValue = NumberFormat.getInstance(Locale.ITALY).format(purchase.grandTotal)
                        purchaseTypeMaxWidth = purchaseTypeMaxWidth.coerceAtLeast(testPaint.measureText(purchase.purchaseType ?: ""))
                        // totalItemsWidth is sized from the formatted quantity, not from the
                        // total.
                        totalValueMaxWidth = totalValueMaxWidth.coerceAtLeast(testPaint.measureText(stringNumberFormat))
                        totalPVValueMaxWidth = totalPVValueMaxWidth.coerceAtLeast(testPaint.measureText(totalPVValue))
                        totalValueValueMaxWidth = totalValueValueMaxWidth.coerceAtLeast(testPaint.measureText(totalValueValue))
                        discountValueMaxWidth = discountValueMaxWidth.coerceAtLeast(testPaint.measureText(discountValueFormat))
                        totalWeightValueMaxWidth = totalWeightValueMaxWidth.coerceAtLeast(testPaint.measureText(totalWeightValue))


                    }

                    // The summary shows the last purchase's totalVP and grandTotal, not a sum over
                    // the list; an empty list leaves both TextViews as they were.
                    if (purchases.isNotEmpty()) {
                        val tvTotalPV = activity.findViewById<TextView>(R.id.tvTotalPV)
                        val lastPurchase = purchases[purchases.size - 1]
                        val numberFormat = NumberFormat.getInstance(Locale.ITALY)
                        val total = numberFormat.format(lastPurchase.totalVP)
                        tvTotalPV.text = total

                        val tvTotalPurchase = activity.findViewById<TextView>(R.id.tvTotalPurchase)
                        val grandTotal = NumberFormat.getInstance(Locale.ITALY).format(lastPurchase.grandTotal)
                        tvTotalPurchase.text = grandTotal
                    }


                    // Each width is the widest text plus 20, truncated to an Int after the
                    // addition, e.g. 87.6 + 20 = 107.6 gives 107.
                    activity.adapter.purchaseTypeWidth = (purchaseTypeMaxWidth + 20).toInt()
                    activity.adapter.totalItemsWidth = (totalValueMaxWidth + 20).toInt()
                    activity.adapter.totalPvWidth = (totalPVValueMaxWidth + 20).toInt()
                    activity.adapter.totalValueWidth = (totalValueValueMaxWidth + 20).toInt()
                    activity.adapter.discountWidth = (discountValueMaxWidth + 20).toInt()
                    activity.adapter.grandTotalWidth = (totalWeightValueMaxWidth + 20).toInt()
                    // detailValueWidth is the sum of the four value columns, e.g. 107 + 95 + 80 +
                    // 110 = 392.
                    activity.adapter.detailValueWidth = (activity.adapter.totalPvWidth + activity.adapter.totalValueWidth + activity.adapter.discountWidth + activity.adapter.grandTotalWidth)



                    activity.adapter.purchases = purchases
                    activity.adapter.notifyDataSetChanged()



                }
            }

            // An error also ends loading, so loadState goes to 1 just as on success.
            Status.ERROR -> {
                loadState = 1
                activity!!.adapter.loadState = loadState
                // the rows of an earlier load give way to the empty row
                activity.adapter.purchases = mutableListOf()
                activity.adapter.notifyDataSetChanged()

                val refreshLayout = activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                refreshLayout.isRefreshing = false
                // Without a message no dialog appears; with one, the block handed to showError
                // calls registerDevice with a LoginRedirect.
                if (wrapper.errorMessage != null) {
                    activity.showError(wrapper.errorMessage!!){
                        val viewModel = PurchaseActivity.getViewModel(activity)
                        viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
                }
        }
    }


}
