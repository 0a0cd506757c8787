/*
 * Watches the customer lookup posted by AgentLookupObserver and, when a customer comes back, opens
 * SearchProductMartActivity for invoiceNumber.
 */
package app.mart.sale

import android.content.Intent
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import com.wellanix.android.data.mart.pos.MartCustomer
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity
import com.wellanix.android.ui.mart.sale.MartSaleActivity

class InvoiceStatusObserver(
    val activity: MartSaleActivity,
    private val invoiceNumber: String
) : Observer<DataWrapper<*>> {

    override fun onChanged(wrapper: DataWrapper<*>) {

        when (wrapper.status) {

            Status.LOADING -> activity.showLoading()

            Status.SUCCESS -> {

                activity.dismissLoading()

                // The payload is only checked for null and its value is not used. Anything other
                // than a MartCustomer makes the cast throw.
                wrapper.data as MartCustomer?
                    ?: return

                val intent = Intent(activity, SearchProductMartActivity::class.java)
                    .putExtra("invoice_number", invoiceNumber)

                activity.startActivity(intent)

            }

            Status.ERROR -> {

                activity.dismissLoading()

                val errorMessage = wrapper.errorMessage
                    ?: return

                // Unlike the other observers here, the error action comes from OpenMartSaleScreen
                // built from this observer, not from a device re-registration.
                activity.showError(errorMessage, OpenMartSaleScreen(this))
            }

        }

    }

}
