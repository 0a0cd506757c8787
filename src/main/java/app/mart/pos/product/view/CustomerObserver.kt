/*
 * Reacts to a newly selected customer by storing it on the activity, filling the name and detail
 * labels and starting a product-list request. The request runs on the io scheduler and delivers on
 * the main thread. Its loading, result and error states are written into a new LiveData, which a
 * SearchStateObserver bound to the activity then renders. The subscription is added to the view
 * model's disposables.
 */
package app.mart.pos.product.view

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.data.repository.ProductListMapper
import app.mart.pos.callback.ProductErrorHandler
import app.mart.pos.callback.StockLoadingStart
import app.mart.pos.callback.ProductResponseHandler
import com.wellanix.android.R
import com.wellanix.android.data.mart.pos.MartCustomer
import com.wellanix.android.ui.mart.pos.product.SearchProductMartActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerObserver<T>(
    private val activity: SearchProductMartActivity
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        val customer = data as MartCustomer?
        if (customer != null) {
            activity.customer = customer
            activity.findViewById<AppCompatTextView>(R.id.tvCustomerName)
                .text = activity.getString(
                R.string.transaction_customer_name,
                customer.customerId,
                customer.customerName
            )
            activity.findViewById<AppCompatTextView>(R.id.tvCustomerDetail).text =
                activity.getString(
                    R.string.mart_pos_customer_information,
                    customer.degreeStatus,
                    customer.tradeStatus
                )
            // Loads the product list with the stored access token
            val viewModel = activity.viewModel
            // A fresh LiveData is created on every customer change, and each one gets its own
            // SearchStateObserver at the end of this block.
            val productsLiveData = MutableLiveData<DataWrapper<Any>>()
            val disposables = viewModel.disposables
            val repository = viewModel.repository
            // A missing token becomes an empty string, so the request is still sent.
            val accessToken = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
            val productList = repository.martService.getProductTransactions(accessToken).map(ProductListMapper)
            disposables.add(
                productList.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(StockLoadingStart<Any>(productsLiveData))
                    .subscribe(
                        ProductResponseHandler<Any>(productsLiveData),
                        ProductErrorHandler<Any>(productsLiveData)
                    )
            )
            // The observer is attached after subscribing. Any state already set by then is still
            // delivered, because LiveData hands a new observer its latest value once the activity
            // is active.
            productsLiveData.observe(
                activity,
                SearchStateObserver<Any>(
                    activity
                )
            )
        }
    }

}
