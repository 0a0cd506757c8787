/*
 * Watches the sales list request and drives the sales screen: the adapter's loading status, the
 * pull-to-refresh spinner, the column widths, the list contents and the totals bar. On success it
 * measures the widest of each column's header and every sale's Italian-formatted figure, sets
 * those widths on the adapter and hands it the list. It then shows totals taken from the last
 * sale. Errors show a dialog whose action re-registers the device through LoginRedirect.
 */
package app.mart.sale

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import app.core.util.Formatting
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.mart.sale.MartSale
import com.wellanix.android.ui.mart.sale.MartSaleActivity
import java.util.Locale

class SaleSummaryObserver(
    private val activity: MartSaleActivity
) : Observer<DataWrapper<*>> {

    override fun onChanged(wrapper: DataWrapper<*>) {

        when (wrapper.status) {

            // Status 0 is set while loading and 1 after any result, success or error, each
            // followed by a redraw.
            Status.LOADING -> activity.adapter.apply {
                status = 0
                notifyDataSetChanged()
            }

            Status.ERROR -> {

                activity.adapter.apply {
                    status = 1
                    notifyDataSetChanged()
                }

                // The spinner is stopped on both error and success, so a pull-to-refresh does not
                // keep spinning after a reply.
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                    .isRefreshing = false

                // The adapter status and spinner are reset before this check, so an error without
                // a message still ends the loading state.
                val errorMessage = wrapper.errorMessage
                    ?: return

                activity.showError(errorMessage) {
                    activity.viewModel.registerDevice(LoginRedirect(activity))
                }

            }

            Status.SUCCESS -> {

                activity.adapter.apply {
                    status = 1
                    notifyDataSetChanged()
                }

                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                    .isRefreshing = false

                // The adapter status and spinner are already reset here, so a null payload leaves
                // the previous sales in place.
                val sales = wrapper.data as List<MartSale>?
                    ?: return

                val paint = Paint()

                // Text is measured at 14sp scaled for the current font, the same way
                // SaleItemListObserver measures.
                paint.textSize = (14 * activity.resources.displayMetrics.scaledDensity)

                // The headers set the starting widths. The first column uses qPh, the second pvPh
                // and the third tsPh.
                var maxWidthForDP1 = Math.max(paint.measureText(activity.getString(R.string.transaction_cart_total_quantity)), 0f)
                var maxWidthForPrice1 = Math.max(paint.measureText(activity.getString(R.string.purchase_item_total_pv)), 0f)
                var maxWidthForTotal1 = Math.max(paint.measureText(activity.getString(R.string.mart_purchase_total_sales)), 0f)

                sales.forEach { martSale ->

                    val quantityAmount = java.text.NumberFormat
                        .getInstance(Locale.ITALY)
                        .format(martSale.qPh)

                    val pvAmount = java.text.NumberFormat
                        .getInstance(Locale.ITALY)
                        .format(martSale.pvPh)

                    val salesAmount = java.text.NumberFormat
                        .getInstance(Locale.ITALY)
                        .format(martSale.tsPh)

                    maxWidthForDP1 = Math.max(paint.measureText(quantityAmount), maxWidthForDP1)
                    maxWidthForPrice1 = Math.max(paint.measureText(pvAmount), maxWidthForPrice1)
                    maxWidthForTotal1 = Math.max(paint.measureText(salesAmount), maxWidthForTotal1)

                }

                activity.adapter.apply {

                    // Unlike the item observer, these widths replace the old ones, so a reload can
                    // also shrink columns. The 20 is added before truncating, so 95.8f becomes
                    // 115.
                    totalQuantityWidth = (maxWidthForDP1 + 20).toInt()

                    totalPvWidth = (maxWidthForPrice1 + 20).toInt()

                    totalSalesWidth = (maxWidthForTotal1 + 20).toInt()

                    this@apply.sales = sales

                    notifyDataSetChanged()

                }

                // The totals bar reads qPh, pvPh and tsPh from the last sale in the list. An empty
                // list hides the bar.
                if(sales.isNotEmpty()) {

                    val sale = sales[sales.lastIndex]

                    activity.findViewById<AppCompatTextView>(R.id.tvTotalQuantity).text = Formatting.formatStringItalian(sale.qPh.toString())

                    activity.findViewById<AppCompatTextView>(R.id.tvTotalPV).text = Formatting.formatStringItalian(sale.pvPh.toString())

                    activity.findViewById<AppCompatTextView>(R.id.tvTotalSale).text = Formatting.formatStringItalian(sale.tsPh.toString())

                    activity.findViewById<LinearLayout>(R.id.clTotal).visibility = View.VISIBLE

                } else {
                    activity.findViewById<LinearLayout>(R.id.clTotal).visibility = View.GONE
                }

            }

        }

    }

}
