/*
 * Renders the items of one temporary order once its details load. LOADING shows the activity's
 * loading indicator. SUCCESS formats each item's numbers, widens the adapter's shared column
 * widths to fit the widest text, stores the items on the order at the given position and refreshes
 * the list. ERROR hides the indicator and shows the message with an InitialLoadLambda retry.
 */
package app.purchase.temp

import android.graphics.Paint
import android.util.TypedValue
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Formatting
import app.core.util.Status
import com.wellanix.android.R
import com.wellanix.android.data.purchaseorder.PurchaseTempItem
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity

class TempItemsObserver(val activity: ListPurchaseTempActivity,
                        private val position: Int): Observer<DataWrapper<*>> {
    override fun onChanged(data: DataWrapper<*>) {
        when (data.status) {
            Status.LOADING -> activity.showLoading()
            Status.SUCCESS -> {
                activity.dismissLoading()
                (data.data as List<PurchaseTempItem>?)?.let { details ->
                    activity.run {
                        // Column widths start from the header labels and grow with the widest value
                        val paint = Paint()
                        // Text is measured at 14sp converted to pixels for this device, so the
                        // widths scale with the user's font size.
                        paint.textSize = resources.displayMetrics.scaledDensity * 14
                        // The pv header seeds quantityMax and the quantity header seeds vpMax; the
                        // loop below keeps the same pairing, widening quantityMax with vp and
                        // vpMax with up.
                        var quantityMax = Math.max(paint.measureText(getString(R.string.purchase_order_item_pv)), 0f)
                        var vpMax = Math.max(paint.measureText(getString(R.string.purchase_order_item_quantity)), 0f)
                        var totalMax = Math.max(paint.measureText(getString(R.string.purchase_order_item_total)), 0f)
                        for (item in details) {
                            // Null items are skipped. The formatted strings are written back into
                            // each item, so the stored list holds formatted text rather than the
                            // raw values.
                            item?.run {
                                vp = Formatting.formatStringItalian(vp)
                                up = Formatting.formatStringItalian(up)
                                total = Formatting.formatStringItalian(total)
                                quantityMax = Math.max(paint.measureText(vp), quantityMax)
                                vpMax = Math.max(paint.measureText(up), vpMax)
                                totalMax = Math.max(paint.measureText(total), totalMax)
                            }
                        }
                        // The detail width is the widest total plus a fixed 162dp in pixels; for
                        // example, a 60px total at density 2 gives 60 + 324 = 384.
                        val w = totalMax + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108f + 54f, resources.displayMetrics).toInt()
                        adapter.run {
                            // These widths only ever grow because all rows share them, so loading
                            // a narrower order keeps the wider values; 20px pads each measured
                            // width.
                            quantityWidth = Math.max((quantityMax + 20).toInt(), quantityWidth)
                            totalVpWidth = Math.max((vpMax + 20).toInt(), totalVpWidth)
                            detailWidth = Math.max(w.toInt(), detailWidth)
                            purchaseTemps[position].itemList = details
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                // An error without a message hides the indicator but shows nothing.
                data.errorMessage?.let { errorMessage ->
                    activity.showError(errorMessage, InitialLoadLambda(this))
                }
            }
        }
    }

}
