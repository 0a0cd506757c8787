/*
 * Observes an invoice load and, once it succeeds, starts a second request for the customers of the
 * given category, whose states SaleStateObserver handles. LOADING and ERROR states toggle the
 * activity's progress and error UI, and a failed load offers a retry through
 * ReloadSaleFromDetailAction.
 */
package app.sale.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import com.wellanix.android.ui.sale.SaleActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerSaleObserver(val activity : SaleActivity, val category : String?, val customerId : String, val invoiceNumber : String) : Observer<DataWrapper<*>>{
    override fun onChanged(it: DataWrapper<*>) {
        when(it.status){
            DataWrapper.Status.LOADING -> activity.showLoading()
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                // With a null category the chain stops here, after the loading indicator is
                // dismissed.
                category?.let { selectedCategory ->
                    val viewModel = activity.viewModel
                    // A new LiveData is made on each success, so each customer lookup gets its own
                    // observer bound to the activity's lifecycle.
                    val liveData = MutableLiveData<DataWrapper<*>>()
                    viewModel.disposables.add(
                        viewModel.transactionRepository.getCustomers(customerId, selectedCategory)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(LoadingStartConsumer(liveData))
                            .subscribe(CustomerResultConsumer(viewModel, liveData), ErrorConsumer(liveData))
                    )
                    liveData.observe(activity, SaleStateObserver(activity, selectedCategory, invoiceNumber))
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                it.errorMessage?.let{ error ->
                    activity.showError(error, ReloadSaleFromDetailAction(this))
                }
            }
        }
    }
}
