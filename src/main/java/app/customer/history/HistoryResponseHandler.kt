/*
 * Responds to each loading, success or error update for the customer history by driving the
 * adapter held by the activity. Every state sets the adapter's load state and redraws it, and
 * success and error also stop the refresh spinner. When a success carries a list, the widest
 * identity card and print texts are measured so the adapter can size those two columns. An error
 * message is shown with a retry action that registers the device again through a login redirect.
 */
package app.customer.history

import android.graphics.Paint
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.entry.HistoryCustomer
import com.wellanix.android.ui.customer.history.HistoryCustomerActivity
import kotlin.math.max

class HistoryResponseHandler<T>(private val activity: HistoryCustomerActivity) : Observer<T> {
    override fun onChanged(data: T) {
        // Only the wrapper type is checked at runtime, so list elements that are not
        // HistoryCustomer fail later, when they are read as one.
        val result = data as DataWrapper<List<HistoryCustomer>?>
        when (result.status) {
            Status.LOADING -> {
                // 0 = loading, 1 = loaded
                activity.customerAdapter.loadState = 0
                activity.customerAdapter.notifyDataSetChanged()
            }
            Status.SUCCESS -> {
                activity.customerAdapter.loadState = 1
                activity.customerAdapter.notifyDataSetChanged()
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                val customers = result.data
                if (customers != null) {
                    val paint = Paint()
                    // Text is measured at 14sp, which is 14 times the scaled density, for example
                    // 42 pixels at a density of 3.
                    paint.textSize = 14 * activity.resources.displayMetrics.scaledDensity
                    // Starting from the header text widths keeps each column at least as wide as
                    // its heading, even when the list is empty.
                    var printWidth = max(paint.measureText(activity.getString(R.string.history_customer_print)), 0f)
                    var idCardWidth = max(paint.measureText(activity.getString(R.string.history_customer_id_card_number)), 0f)
                    for (customer in customers) {
                        // Each column keeps the widest value seen so far across all customers.
                        idCardWidth = max(paint.measureText(customer.identityCard), idCardWidth)
                        printWidth = max(paint.measureText(customer.print), printWidth)
                    }

                    // Twenty pixels are added to each width before truncating, so a widest text of
                    // 180.5 pixels gives a column of 200.
                    val padding = 20f

                    activity.customerAdapter.loadState = 1
                    activity.customerAdapter.notifyDataSetChanged()
                    activity.customerAdapter.customers = customers
                    activity.customerAdapter.idCardWidth = (idCardWidth + padding).toInt()
                    activity.customerAdapter.printWidth = (printWidth + padding).toInt()
                    activity.customerAdapter.notifyDataSetChanged()
                }
            }
            Status.ERROR -> {
                activity.customerAdapter.loadState = 1
                activity.customerAdapter.notifyDataSetChanged()
                activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                // An error without a message only clears the loading state and the spinner.
                result.errorMessage?.let {
                    activity.showError(it) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }

            }
        }
    }
}
