/*
 * Observes the customer lookup started during an edit. On success with data it opens product
 * search, passing the category and invoice number as extras. Errors show a message with a retry
 * through ReloadSaleAction.
 */
package app.sale.ui

import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.ui.sale.SaleActivity
import com.wellanix.android.ui.transaction.search.SearchProductActivity
import android.content.Intent

class SaleStateObserver(val activity : SaleActivity, val category : String, val invoiceNumber : String) : Observer<DataWrapper<*>>{

    override fun onChanged(it: DataWrapper<*>) {
        when(it.status){
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                // Success with null data only dismisses the loading indicator.
                it.data?.let{ data ->
                    val intent = Intent(activity, SearchProductActivity::class.java).putExtra("category", category).putExtra("invoice_number", invoiceNumber)
                    activity.startActivity(intent)
                }

            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                it.errorMessage?.let{ error ->
                    activity.showError(error, ReloadSaleAction(this))
                }
            }
        }
    }
}
