/*
 * Handles one purchase's detail request. Loading shows a progress dialog, and an error shows the
 * message with a reload action. Success measures the column widths and attaches the items to the
 * purchase at the given position. Widths are in pixels and kept on the adapter across every detail
 * load.
 */
package app.mart.purchase.ui

import android.graphics.Paint
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.mart.purchase.MartPurchaseItem
import com.wellanix.android.ui.mart.purchase.MartPurchaseActivity
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max

/**
 * Observer for the purchase detail list item.
 */
class PurchaseListObserver(
    val activity: MartPurchaseActivity,
    private val position: Int
) : Observer<Any> {
    override fun onChanged(u: Any?) {
        // Any value that is not a DataWrapper throws ClassCastException here, and the status
        // ordinal then picks the branch.
        val dataWrapper = u as DataWrapper<*>
        // Status ordinal: 0 loading, 1 success, 2 error
        when (dataWrapper.status.ordinal) {
            0 -> activity.showLoading()
            1 -> {
                activity.dismissLoading()
                val list: List<MartPurchaseItem>? = dataWrapper.data as List<MartPurchaseItem>?
                if (list != null) {
                    var tempQuantityWidth = 0f
                    var tempPVWidth = 0f
                    var tempSalesWidth = 0f

                    val detailPaint = Paint()
                    // This is 14sp in pixels: with a scaledDensity of 2.0 the text size is 28.
                    detailPaint.textSize = 14f * activity.resources.displayMetrics.scaledDensity
                    // The column headers set the minimum width, so no column is narrower than its
                    // label.
                    tempQuantityWidth = max(detailPaint.measureText(activity.getString(R.string.purchase_item_detail_nm)), tempQuantityWidth)
                    tempPVWidth = max(detailPaint.measureText(activity.getString(R.string.purchase_item_detail_item)), tempPVWidth)
                    tempSalesWidth = max(detailPaint.measureText(activity.getString(R.string.purchase_item_detail_total)), tempSalesWidth)


                    for (item in list) {
                        // Italian formatting groups thousands with dots, e.g. 1234567 becomes
                        // 1.234.567, and that text is what gets measured.
                        val tempQuantity = NumberFormat.getInstance(Locale.ITALY).format(item.productQuantity)
                        val tempPV = NumberFormat.getInstance(Locale.ITALY).format(item.productValue)
                        val tempSales = NumberFormat.getInstance(Locale.ITALY).format(item.productPrice)

                        tempQuantityWidth = max(detailPaint.measureText(tempQuantity), tempQuantityWidth)
                        tempPVWidth = max(detailPaint.measureText(tempPV), tempPVWidth)
                        tempSalesWidth = max(detailPaint.measureText(tempSales), tempSalesWidth)
                    }

                    activity.adapter.apply {
                        // This adds 20 px of padding and only ever widens: a measured 80.6 gives
                        // 100, but an existing width of 120 stays, so the columns never shrink as
                        // other purchases are opened.
                        quantityWidth = max((tempQuantityWidth + 20).toInt(), quantityWidth)
                        pvWidth = max((tempPVWidth + 20).toInt(), pvWidth)
                        salesWidth = max((tempSalesWidth + 20).toInt(), salesWidth)
                        purchases[position].itemList = list
                        notifyDataSetChanged()
                    }
                }
            }
            2 -> {
                activity.dismissLoading()
                // An error without a message shows nothing.
                dataWrapper.errorMessage?.let { activity.showError(it, PurchaseReloadAction(this)) }
            }
            else -> {

            }
        }
    }
}
