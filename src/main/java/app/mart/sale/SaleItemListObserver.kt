/*
 * Watches the item-detail request for one sale row, stores the returned items on that row and
 * widens the adapter's three numeric columns to fit them. Each width is the widest of the column's
 * header label and every item's Italian-formatted value, measured with a Paint at 14sp, plus 20
 * pixels. The widths live on the adapter, and this observer only ever enlarges them.
 */
package app.mart.sale

import android.graphics.Paint
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.mart.sale.MartSaleItem
import com.wellanix.android.ui.mart.sale.MartSaleActivity
import java.util.Locale

class SaleItemListObserver(
    private val activity: MartSaleActivity,
    private val position: Int
) : Observer<DataWrapper<*>> {

    override fun onChanged(wrapper: DataWrapper<*>) {

        when (wrapper.status) {

            Status.LOADING -> activity.showLoading()

            Status.SUCCESS -> {

                activity.dismissLoading()

                val saleItems = wrapper.data as List<MartSaleItem>?
                    ?: return

                val paint = Paint()

                // Converts 14 scaled pixels to pixels, so the measurement follows the user's font
                // scale.
                paint.textSize = (14 * activity.resources.displayMetrics.scaledDensity)

                // Each running maximum starts from its column's header text, so a column is never
                // narrower than its label. The first column pairs with productQuantity, the second
                // with productValue and the third with productPrice.
                var maxWidthForDP1 = Math.max(paint.measureText(activity.getString(R.string.purchase_item_detail_nm)), 0f)
                var maxWidthForPrice1 = Math.max(paint.measureText(activity.getString(R.string.purchase_item_detail_item)), 0f)
                var maxWidthForTotal1 = Math.max(paint.measureText(activity.getString(R.string.purchase_item_detail_total)), 0f)

                // Italian formatting groups thousands with dots and uses a comma for decimals, so
                // 1234.5 is measured as "1.234,5".
                saleItems.forEach { saleItem ->

                    val itemQuantity = java.text.NumberFormat
                        .getInstance(Locale.ITALY)
                        .format(saleItem.productQuantity)

                    val itemValue = java.text.NumberFormat
                        .getInstance(Locale.ITALY)
                        .format(saleItem.productValue)

                    val itemPrice = java.text.NumberFormat
                        .getInstance(Locale.ITALY)
                        .format(saleItem.productPrice)

                    maxWidthForDP1 = Math.max(paint.measureText(itemQuantity), maxWidthForDP1)
                    maxWidthForPrice1 = Math.max(paint.measureText(itemValue), maxWidthForPrice1)
                    maxWidthForTotal1 = Math.max(paint.measureText(itemPrice), maxWidthForTotal1)

                }

                activity.adapter.apply {

                    // The width is the truncated maximum plus 20 and is kept only if larger than
                    // the current one. For example, a widest text of 95.8f gives 115, which
                    // replaces 100 but not 130.
                    totalQuantityWidth = Math.max(maxWidthForDP1.toInt() + 20, totalQuantityWidth)

                    totalPvWidth = Math.max(maxWidthForPrice1.toInt() + 20, totalPvWidth)

                    totalSalesWidth = Math.max(maxWidthForTotal1.toInt() + 20, totalSalesWidth)

                    // position must still index adapter.sales, because the list is not checked
                    // again after the request returns.
                    sales[position].apply {
                        itemList = saleItems.toMutableList()
                    }

                }

                activity.adapter.notifyDataSetChanged()

            }

            Status.ERROR -> {

                activity.dismissLoading()

                // An error without a message only hides the loader.
                val errorMessage = wrapper.errorMessage
                    ?: return

                activity.showError(errorMessage) {
                    activity.viewModel.registerDevice(LoginRedirect(activity))
                }

            }

        }

    }

}
