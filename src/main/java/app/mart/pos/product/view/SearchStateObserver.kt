/*
 * Drives the search result list from a result wrapper, and each state sets a numeric view mode on
 * the adapter and redraws it. Success also replaces the stored and displayed products, shows their
 * count and syncs cart quantities. Error hides the count and shows the message.
 */
package app.mart.pos.product.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartProduct
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity

class SearchStateObserver<T>(private val activity: SearchProductMartActivity) : Observer<T> {

    override fun onChanged(out: T) {
        val result = out as DataWrapper<*>
        when (result.status) {
            ResultStatus.LOADING -> {
                // The mode is written before notifyDataSetChanged so that the redraw uses it.
                activity.adapter.viewMode = 2
                activity.adapter.notifyDataSetChanged()
            }
            ResultStatus.SUCCESS -> {
                activity.adapter.viewMode = 3
                activity.adapter.notifyDataSetChanged()
                // Null data only hides the total count; allProducts and the adapter's products
                // stay as they were.
                val products = result.data as List<MartProduct>?
                if (products != null) {
                    // The same list goes to allProducts, the adapter and the cart sync, in that
                    // order.
                    activity.allProducts = products
                    activity.adapter.updateProducts(products)
                    activity.findViewById<TextView>(R.id.tvTotalItems).text =
                        activity.getString(R.string.transaction_total_search_products, products.size)
                    activity.findViewById<TextView>(R.id.tvTotalItems).visibility = View.VISIBLE
                    activity.syncCartQuantities(products)
                } else {
                    activity.findViewById<TextView>(R.id.tvTotalItems).visibility = View.GONE
                }
            }
            ResultStatus.ERROR -> {
                // Unlike null success data, an error also switches the adapter to its own mode
                // before the message appears.
                activity.adapter.viewMode = 1
                activity.adapter.notifyDataSetChanged()
                activity.findViewById<TextView>(R.id.tvTotalItems).visibility = View.GONE
                result.errorMessage?.let {
                    // Acknowledging the error sends the user back to login
                    activity.showError(it) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
