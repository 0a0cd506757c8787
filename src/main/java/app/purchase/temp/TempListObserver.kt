/*
 * Turns the state of the temporary order list load into UI. Each state sets the adapter's
 * loadState, 0 while loading and 1 once finished, and refreshes the adapter; SUCCESS and ERROR
 * also stop the swipe-refresh spinner. On SUCCESS the new list replaces the adapter's orders, and
 * the column widths are recomputed from the header labels and the formatted values. On ERROR the
 * message is shown with a ReloadAction retry.
 */
package app.purchase.temp

import android.graphics.Paint
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import app.core.util.Formatting
import app.core.util.Status
import com.wellanix.android.R
import com.wellanix.android.data.purchaseorder.PurchaseTemp
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity

class TempListObserver(val activity: ListPurchaseTempActivity) : Observer<DataWrapper<*>> {
    override fun onChanged(data: DataWrapper<*>) {
        when (data.status) {
            Status.SUCCESS -> {
                activity.adapter.run {
                    loadState = 1
                    notifyDataSetChanged()
                }
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                data.data?.let { d ->
                    activity.run {
                        // The cast only checks that the data is a list, because generic element
                        // types are erased; the elements are not checked here.
                        val temps = d as MutableList<PurchaseTemp>
                        // Column widths start from the header labels and grow with the widest value
                        val paint = Paint()
                        paint.textSize = resources.displayMetrics.scaledDensity * 14
                        var quantityMax = Math.max(paint.measureText(getString(R.string.list_purchase_order_quantity)), 0f)
                        var vpMax = Math.max(paint.measureText(getString(R.string.list_purchase_order_total_vp)), 0f)
                        var priceMax = Math.max(paint.measureText(getString(R.string.list_purchase_order_total_price)), 0f)
                        for (temp in temps) {
                            // Values are measured after the same Italian formatting that the item
                            // observer applies, so the widths fit the formatted text rather than
                            // the raw numbers.
                            val quantity = Formatting.formatStringItalian(temp.quantity)
                            val total = Formatting.formatStringItalian(temp.totalValue)
                            val price = Formatting.formatStringItalian(temp.totalPrice)
                            quantityMax = Math.max(paint.measureText(quantity), quantityMax)
                            vpMax = Math.max(paint.measureText(total), vpMax)
                            priceMax = Math.max(paint.measureText(price), priceMax)
                        }
                        adapter.run {
                            // Unlike the item widths, these are set outright, so a reload can
                            // shrink the columns; for example, a widest price of 83.4px gives
                            // (83.4 + 20).toInt() = 103.
                            quantityWidth = (quantityMax + 20).toInt()
                            totalPriceWidth = (priceMax + 20).toInt()
                            totalVpWidth = (vpMax + 20).toInt()
                            // The adapter now holds this same list object, so the row positions
                            // used by later detail loads index into it.
                            purchaseTemps = temps
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            Status.ERROR -> {
                activity.adapter.run {
                    loadState = 1
                    notifyDataSetChanged()
                }
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                // No retry prompt appears when the error carries no message.
                data.errorMessage?.let { errorMessage ->
                    activity.showError(errorMessage, ReloadAction(this))
                }
            }
            // Loading only changes loadState; the refresh spinner is left as the gesture or the
            // caller set it.
            Status.LOADING -> {
                activity.adapter.run {
                    loadState = 0
                    notifyDataSetChanged()
                }
            }
        }
    }

}
