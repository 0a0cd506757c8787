/*
 * When a non-null customer arrives, stores it on the activity, fills in the customer name and
 * detail labels, then requests the products of the activity's current category for that customer.
 * The request runs on the io scheduler and is delivered on the main thread. Its progress, result
 * and error go into a fresh LiveData that a SearchStateObserver watches, and the subscription
 * joins the view model's disposables. A null customer changes nothing.
 */
package app.transaction.product

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.data.repository.ProductListClearer
import com.wellanix.android.R
import com.wellanix.android.config.network.response.transaction.ProductResponse
import com.wellanix.android.data.transaction.Customer
import com.wellanix.android.ui.transaction.search.SearchProductActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class CustomerObserver(
    private val activity: SearchProductActivity) : Observer<Customer?> {
  override fun onChanged(it: Customer?) {
    if (it != null) {
      activity.customer = it
      activity.findViewById<AppCompatTextView>(R.id.tvCustomerName).text =
          activity.getString(R.string.transaction_customer_name, it.ci, it.cn)
      activity.findViewById<AppCompatTextView>(R.id.tvCustomerDetail).text =
          activity.getString(R.string.transaction_customer_detail,
              activity.category, it.ds, it.ts, it.na, it.un)

      // Fetches the products of the current category for the selected customer
      val viewModel = activity.viewModel
      val category = activity.category
      val customerId = activity.customer.ci
      val result = MutableLiveData<DataWrapper<ProductResponse>>()
      val repository = viewModel.repository
      // With no stored token the request is still sent, with an empty string.
      val token = repository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
      viewModel.disposables.add(
          repository.transactionService.getProductByBarcode(token, "y", category, customerId)
              .doOnSuccess(ProductListClearer)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnSubscribe(ProgressStartConsumer(result))
              .subscribe(ProductResponseConsumer(result), ErrorMessageConsumer(result)))
      // Each customer change creates a new LiveData and adds a new observer tied to the activity's
      // lifecycle.
      result.observe(activity, SearchStateObserver<Any>(activity))
    }
  }
}
