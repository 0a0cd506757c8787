/*
 * Reacts to the sale list's LiveData states by updating the SaleActivity's adapter, refresh
 * spinner and totals bar. Loading sets the adapter's listState to 0. Success and error set it to 1
 * and stop the spinner. On success, each sale's formatted values are measured with a Paint to size
 * every column to its widest text plus padding. The widths and the list then go to the adapter
 * before a redraw. On error, the message is shown with a retry action built on this observer.
 */
package app.sale.ui

import android.graphics.Paint
import android.view.View
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.R
import com.wellanix.android.data.sale.Sale
import com.wellanix.android.ui.sale.SaleActivity
import kotlinx.android.synthetic.main.activity_sale.*
import java.util.Locale

class SaleObserver<T>(val activity: SaleActivity): Observer<T> {

    override fun onChanged(dataWrapper: T) {
        // The cast throws if anything other than a DataWrapper is posted.
        val wrapper = dataWrapper as DataWrapper<*>
        when(wrapper.status){
            Status.LOADING -> {
                activity.adapter.listState = 0
                activity.adapter.notifyDataSetChanged()
            }
            Status.SUCCESS -> {
                activity.adapter.listState = 1
                activity.adapter.notifyDataSetChanged()

                activity.refreshLayout.isRefreshing = false

                // The cast is unchecked, so a list of another element type fails only later, when
                // its elements are read.
                @Suppress("UNCHECKED_CAST")
                val sales = wrapper.data as MutableList<Sale>?

                if (sales != null) {

                    // An empty list hides the totals bar, but its old texts are left unchanged.
                    activity.clTotal.visibility = if (sales.isNotEmpty()) View.VISIBLE
                    else View.GONE

                    val formatColumn = Paint()
                    // The text size is 14 scaled pixels converted to screen pixels, e.g. 14 * 2.0
                    // = 28 px.
                    formatColumn.textSize = (14 * activity.resources.displayMetrics.scaledDensity)

                    // Every column starts at least as wide as its header label
                    var maxTypeWidth =
                        formatColumn.measureText(activity.getString(R.string.sale_item_sale_type)).coerceAtLeast(0f)

                    var maxQtyWidth =
                        formatColumn.measureText(activity.getString(R.string.sale_total_sale_label)).coerceAtLeast(0f)
                    var maxItemsWidth =
                        formatColumn.measureText(activity.getString(R.string.sale_item_discount)).coerceAtLeast(0f)
                    var maxTotalWidth =
                        formatColumn.measureText(activity.getString(R.string.sale_item_grand_total)).coerceAtLeast(0f)
                    var maxPVWidth =
                        formatColumn.measureText(activity.getString(R.string.sale_item_total_pv)).coerceAtLeast(0f)
                    var maxValueWidth =
                        formatColumn.measureText(activity.getString(R.string.sale_item_total_value)).coerceAtLeast(0f)

                    for (sale in sales) {
                        val saleType = sale.category
                        // The Italian locale groups thousands with dots and uses a decimal comma,
                        // so 12345.5 formats as "12.345,5".
                        val qty = java.text.NumberFormat.getInstance(Locale.ITALY).format(sale.qty)
                        val totalVP = java.text.NumberFormat.getInstance(Locale.ITALY).format(sale.totalVP)
                        val value = java.text.NumberFormat.getInstance(Locale.ITALY).format(sale.total)
                        val dis = sale.discount
                        // A null or empty discount counts as 0. Any other value is parsed as a
                        // Double and truncated toward zero, so "12.9" becomes 12. Non-numeric text
                        // throws NumberFormatException.
                        val d = (if (!dis.isNullOrEmpty()) dis.toDouble() else 0.0).toLong()
                        val discount = java.text.NumberFormat.getInstance(Locale.ITALY).format(d)
                        val grandTotal =
                            java.text.NumberFormat.getInstance(Locale.ITALY).format(sale.grandTotal)


                        // coerceAtLeast keeps the larger of the new measurement and the running
                        // maximum.
                        maxTypeWidth = formatColumn.measureText(saleType).coerceAtLeast(maxTypeWidth)
                        maxQtyWidth = formatColumn.measureText(qty).coerceAtLeast(maxQtyWidth)
                        maxPVWidth = formatColumn.measureText(totalVP).coerceAtLeast(maxPVWidth)
                        maxValueWidth = formatColumn.measureText(value).coerceAtLeast(maxValueWidth)
                        // maxItemsWidth tracks the discount column and later becomes
                        // discountColumnWidth.
                        maxItemsWidth = formatColumn.measureText(discount).coerceAtLeast(maxItemsWidth)
                        maxTotalWidth = formatColumn.measureText(grandTotal).coerceAtLeast(maxTotalWidth)


                    }

                    if (sales.isNotEmpty()){
                        // The totals are read from the last sale, not summed over the list.
                        val lastSale = sales[sales.size-1]
                        activity.tvTotalPV.text = java.text.NumberFormat.getInstance(Locale.ITALY).format(lastSale.totalVP)

                        activity.tvTotalSale.text = java.text.NumberFormat.getInstance(Locale.ITALY).format(lastSale.grandTotal)
                    }

                    // Each column gets 20 px extra and is then truncated to an Int, so a widest
                    // text of 57.6 px gives a 77 px column.
                    val padding = 20f

                    val typeColumnWidth = (maxTypeWidth + padding).toInt()

                    val itemsColumnWidth = (maxQtyWidth + padding).toInt()

                    val pvColumnWidth = (maxPVWidth + padding).toInt()

                    val valueColumnWidth = (maxValueWidth + padding).toInt()

                    val discountColumnWidth = (maxItemsWidth + padding).toInt()

                    val grandTotalColumnWidth = (maxTotalWidth + padding).toInt()

                    // The four detail columns added together, handed to the adapter along with the
                    // separate widths.
                    val detailColumnWidth = pvColumnWidth+valueColumnWidth+discountColumnWidth+grandTotalColumnWidth

                    activity.adapter.typeColumnWidth = typeColumnWidth
                    activity.adapter.itemsColumnWidth = itemsColumnWidth
                    activity.adapter.pvColumnWidth = pvColumnWidth
                    activity.adapter.valueColumnWidth = valueColumnWidth
                    activity.adapter.discountColumnWidth = discountColumnWidth
                    activity.adapter.grandTotalColumnWidth = grandTotalColumnWidth
                    activity.adapter.detailColumnWidth = detailColumnWidth

                    // The list is assigned after every width, so the redraw that follows sees
                    // both.
                    activity.adapter.sales = sales
                    activity.adapter.notifyDataSetChanged()
                }
            }
            Status.ERROR -> {
                // An error ends the loading state the same way a success does.
                activity.adapter.listState = 1
                activity.adapter.notifyDataSetChanged()

                activity.refreshLayout.isRefreshing = false

                val message = wrapper.errorMessage
                // A null message just ends loading, with no error shown.
                if (message != null) activity.showError(message, ReloadSaleFromSearchAction(this))
            }
        }
    }
}
