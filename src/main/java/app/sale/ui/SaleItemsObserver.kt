/*
 * Receives the item list loaded for one sale row, reformats its quantities and prices, widens the
 * adapter's column widths to fit the text, attaches the items to that row and refreshes the list.
 * LOADING and ERROR states drive the activity's progress and error UI, with a retry through
 * ReloadSaleFromItemAction.
 */
package app.sale.ui

import android.graphics.Paint
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.data.sale.SaleItem
import com.wellanix.android.ui.sale.SaleActivity
import java.text.NumberFormat
import java.util.Locale

class SaleItemsObserver(val activity : SaleActivity, val position: Int) : Observer<DataWrapper<*>> {
    override fun onChanged(it: DataWrapper<*>) {

        when(it.status){
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.SUCCESS -> {

                activity.dismissLoading()

                val itemList = it.data as MutableList<SaleItem>?
                itemList?.let { sales ->

                    val paint = Paint()
                    // 14sp converted to pixels, so measured widths match text drawn at that size.
                    paint.textSize = 14 * activity.resources.displayMetrics.scaledDensity

                    var listTypeWidth = 0.0f
                    // Header labels set the minimum width of each column before any item is
                    // measured.
                    listTypeWidth = Math.max(paint.measureText(activity.getString(R.string.sale_item_detail_nm)), listTypeWidth)

                    var itemsWidth = 0.0f
                    itemsWidth = Math.max(paint.measureText(activity.getString(R.string.sale_item_detail_item)), itemsWidth)

                    var totalWidth = 0.0f
                    totalWidth = Math.max(paint.measureText(activity.getString(R.string.sale_item_detail_total)), totalWidth)

                    sales.forEach { item ->

                        item.nm = NumberFormat.getInstance(Locale.ITALY).format(item.nm?.takeIf { arg -> arg.isNotEmpty() }?.toDouble()?.toLong() ?: 0L)
                        // Overwrites the raw values in place with Italian grouping and drops
                        // decimals: "1234.56" becomes 1234, then "1.234". A null or empty value
                        // becomes "0".
                        item.price = NumberFormat.getInstance(Locale.ITALY).format(item.price?.takeIf { arg -> arg.isNotEmpty() }?.toDouble()?.toLong() ?: 0L)


                        listTypeWidth = Math.max(paint.measureText(item.nm), listTypeWidth)
                        itemsWidth = Math.max(paint.measureText(item.item), itemsWidth)
                        totalWidth = Math.max(paint.measureText(item.price), totalWidth)
                    }

                    activity.adapter.run {
                        // Adds 20px of padding. Taking the max keeps a column from shrinking when
                        // a row with shorter text loads.
                        typeColumnWidth = Math.max(listTypeWidth.toInt() + 20, typeColumnWidth)
                        itemsColumnWidth = Math.max(itemsWidth.toInt() + 20, itemsColumnWidth)
                    }

                    // position must still index a row in the adapter's sales list.
                    activity.adapter.sales[position].run {
                        this.itemList = sales
                    }

                    activity.adapter.notifyDataSetChanged()

                }

            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                it.errorMessage?.let{ error ->
                    activity.showError(error, ReloadSaleFromItemAction(this))
                }
            }
        }
    }
}
