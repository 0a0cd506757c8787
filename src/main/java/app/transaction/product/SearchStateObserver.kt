/*
 * Drives the search results screen from a DataWrapper of products by setting the adapter's
 * viewState, filling the list and the total count label, and showing errors. Loading, success and
 * error set viewState to 2, 3 and 1 and redraw the adapter first. On success the list is also
 * stored on the activity and synced with the cart. Any other status changes nothing.
 */
package app.transaction.product

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.ResultStatus
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Product
import com.wellanix.android.ui.transaction.search.SearchProductActivity

class SearchStateObserver<T>(private val activity: SearchProductActivity) : Observer<DataWrapper<*>> {

    override fun onChanged(value: DataWrapper<*>) {
        when (value.status) {
            ResultStatus.LOADING  -> {
                activity.productAdapter.viewState = 2
                activity.productAdapter.notifyDataSetChanged()
            }

            ResultStatus.SUCCESS  -> {
                activity.productAdapter.viewState = 3
                activity.productAdapter.notifyDataSetChanged()

                @Suppress("UNCHECKED_CAST")
                val products = value.data as List<Product>?
                if (products != null) {
                    // The same list goes to the activity, the adapter and the label, so 12
                    // products show a count of 12 through transaction_total_search_products.
                    activity.products = products
                    activity.productAdapter.setProducts(products)
                    activity.findViewById<AppCompatTextView>(R.id.tvTotalItems).text = activity.getString(R.string.transaction_total_search_products, products.size)
                    activity.findViewById<AppCompatTextView>(R.id.tvTotalItems).visibility = View.VISIBLE
                    activity.syncProductsWithCart(products)
                } else {
                    // A null list hides the count label but leaves the adapter in state 3 with the
                    // products it already had.
                    activity.findViewById<AppCompatTextView>(R.id.tvTotalItems).visibility = View.GONE
                }
            }

            ResultStatus.ERROR    -> {
                activity.productAdapter.viewState = 1
                activity.productAdapter.notifyDataSetChanged()
                activity.findViewById<AppCompatTextView>(R.id.tvTotalItems).visibility = View.GONE
                // With no message, only viewState 1 is shown; otherwise the error comes with a
                // callback that calls registerDevice with a LoginRedirect.
                value.errorMessage?.let {
                    activity.showError(it) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
