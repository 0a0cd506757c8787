/*
 * Applies the purchase-detail LiveData to one row: loading shows the progress indicator, success
 * formats each item's numbers and widens shared adapter columns to fit the text, and error shows a
 * message. Item values are rewritten in place before the list is attached to the purchase at the
 * row index given at construction, and then the whole adapter is redrawn.
 */
package app.purchase.ui

import android.graphics.Paint
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.purchase.PurchaseItem
import com.wellanix.android.ui.purchase.PurchaseActivity
import java.text.NumberFormat
import java.util.Locale

internal class PurchaseDetailObserver<T>(private val activity: PurchaseActivity, private val index: Int) : Observer<Any?> {

    override fun onChanged(response: Any?) {

        // A null value fails on the !! just below, and a value of another type fails this cast.
        val wrapper = response as DataWrapper<MutableList<PurchaseItem>>?

        when (wrapper!!.status) {
            Status.LOADING -> activity.showLoading()

            Status.SUCCESS -> {
                activity.dismissLoading()
                val purchaseItems = wrapper.data
                if (purchaseItems != null) {
                    val testPaint = Paint()
                    // 14sp
                    testPaint.textSize = activity.resources.displayMetrics.scaledDensity * 14

                    // Each column starts from its header label's measured width, so it never ends
                    // narrower than the label.
                    var productNameMaxWidth = 0f.coerceAtLeast(testPaint.measureText(activity.getString(R.string.purchase_item_detail_nm)))
                    var unitValueMaxWidth = 0f.coerceAtLeast(testPaint.measureText(activity.getString(R.string.purchase_item_detail_item)))
                    var totalValueMaxWidth = 0f.coerceAtLeast(testPaint.measureText(activity.getString(R.string.purchase_item_detail_total)))


                    for (purchaseItem in purchaseItems) {

                        val unitPrice = purchaseItem.price
                        // The price is parsed as a double and truncated, e.g. "1234.99" becomes
                        // 1234 and is stored as "1.234" with Italian grouping; null or empty gives
                        // "0", and non-numeric text throws.
                        val unitPriceLong = if (!unitPrice.isNullOrEmpty())
                            unitPrice.toDouble().toLong()
                        else
                            0
                        val numberFormat = NumberFormat.getInstance(Locale.ITALY)
                        purchaseItem.price = numberFormat.format(unitPriceLong)


                        val point = purchaseItem.nm
                        val pointLong = if (!point.isNullOrEmpty())
                            point.toDouble().toLong()
                        else
                            0
                        val numberFormatPoint = NumberFormat.getInstance(Locale.ITALY)
                        purchaseItem.nm = numberFormatPoint.format(pointLong)

                        // nm is measured after formatting, so the width matches the text that is
                        // displayed.
                        productNameMaxWidth = productNameMaxWidth.coerceAtLeast(testPaint.measureText(purchaseItem.nm))
                        unitValueMaxWidth = unitValueMaxWidth.coerceAtLeast(testPaint.measureText(purchaseItem.item))
                        totalValueMaxWidth = totalValueMaxWidth.coerceAtLeast(testPaint.measureText(purchaseItem.price))


                    }

                    // Widths only grow here: each is the larger of the current adapter width and
                    // the measured maximum plus 20, e.g. 150 stays 150 when names measure 120.6
                    // (120 + 20 = 140).
                    activity.adapter.purchaseTypeWidth = (activity.adapter.purchaseTypeWidth).coerceAtLeast(productNameMaxWidth.toInt() + 20)

                    activity.adapter.totalItemsWidth = (activity.adapter.totalItemsWidth).coerceAtLeast(unitValueMaxWidth.toInt() + 20)


                    // index is the adapter position captured at click time; this detail list
                    // replaces that purchase's items.
                    activity.adapter.purchases[index].itemList = purchaseItems
                    activity.adapter.notifyDataSetChanged()

                }


            }

            Status.ERROR -> {
                activity.dismissLoading()
                // A null message only dismisses the loading indicator; otherwise the block passed
                // to showError calls registerDevice with a LoginRedirect.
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
