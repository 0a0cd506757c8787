/*
 * Drives the order product screen from a DataWrapper stream: each status sets the product
 * adapter's view mode and redraws it, a success stores the products on the activity and shows
 * their count, and an error hides the count and shows the message with a reload action.
 */
package app.purchaseorder.callback

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.R
import com.wellanix.android.data.purchaseorder.OrderProduct
import com.wellanix.android.ui.purchaseorder.product.OrderProductActivity

class ProductOrderListStateObserver<T>(
    val activity: OrderProductActivity,

):Observer<DataWrapper<T>>{
    override fun onChanged(t: DataWrapper<T>) {
        when(t.status) {
            Status.LOADING -> {
                activity.productAdapter.apply {
                    // Loading uses viewMode 2, success 3 and error 1, each followed by a full
                    // adapter redraw.
                    viewMode = 2
                    notifyDataSetChanged()
                }
            }

            Status.SUCCESS -> {
                activity.productAdapter.apply {
                    viewMode = 3
                    notifyDataSetChanged()
                }

                // The data is cast unchecked to a nullable OrderProduct list, so success values on
                // this stream must hold that type.
                val products = t.data as List<OrderProduct>?

                if (products != null) {
                    // The list is stored on the activity and then passed to updateProductList;
                    // with 12 products the total line is formatted with 12 and made visible.
                    activity.allProducts = products
                    activity.findViewById<TextView>(R.id.tvTotalItems).also {
                        it.text = activity.getString(
                            R.string.transaction_total_search_products,
                            products.size
                        )
                        it.visibility = View.VISIBLE
                    }

                    activity.updateProductList(activity.allProducts)
                } else {
                    // A null success payload hides the total line instead of showing a count.
                    activity.findViewById<TextView>(R.id.tvTotalItems).visibility = View.GONE
                }
            }

            Status.ERROR -> {
                activity.productAdapter.apply {
                    viewMode = 1
                    notifyDataSetChanged()
                }
                activity.findViewById<TextView>(R.id.tvTotalItems).visibility = View.GONE
                // No error is shown when errorMessage is null; otherwise this observer is handed
                // to ReloadOrderProductsAction.
                t.errorMessage?.let {
                    activity.showError(it,ReloadOrderProductsAction(this))
                }
            }
        }
    }

}
