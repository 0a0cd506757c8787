/*
 * Receives row actions from the sale adapter and pairs each one with a request and an observer
 * bound to the activity. Detail loading calls the API directly with the stored access token. Print
 * and edit both fetch the invoice and differ only in the observer that reacts to the result. Each
 * call creates a new LiveData, so an observer sees only the results of its own action.
 */
package app.mart.sale

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import com.wellanix.android.ui.mart.sale.MartSaleActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SaleScanListener(
    private val activity: MartSaleActivity
) : MartSaleAdapter.SaleActionListener {

    override fun loadSaleDetails(code: String, position: Int) {

        val viewModel = activity.viewModel

        val result = MutableLiveData<DataWrapper<Any>>()

        val repository = viewModel.martRepository

        // The !! throws NullPointerException when no access token is stored, before any request
        // starts.
        val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!

        viewModel.disposables.add(
            repository.api.getSaleDetails(token, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(SaleLoadingConsumer(result))
                .subscribe(BaseResponseConsumer(result), ConnectionErrorConsumer(result))
        )

        // position travels with the observer, so the items land on the row that was tapped.
        result.observe(activity, SaleItemListObserver(activity, position))

    }

    override fun printSale(invoiceNumber: String) {

        val result = activity.viewModel.fetchInvoice(invoiceNumber)

        result.observe(activity, InvoiceDetailObserver(activity, invoiceNumber))

    }

    override fun editSale(customerId: String, invoiceNumber: String) {

        val result = activity.viewModel.fetchInvoice(invoiceNumber)

        result.observe(activity, CustomerLookupObserver(activity, customerId, invoiceNumber))

    }

}
