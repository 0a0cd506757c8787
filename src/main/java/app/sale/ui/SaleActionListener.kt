/*
 * Handles row actions from the sale list. Detail and edit each build a fresh LiveData, run a
 * repository call on the IO scheduler with results delivered on the main thread, keep the
 * subscription in the view model's disposables and hand the states to an observer. Print instead
 * shows a password sheet whose listener opens the transaction detail.
 */
package app.sale.ui

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.payment.sheet.PasswordSheet
import com.wellanix.android.ui.sale.SaleActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SaleActionListener(private val activity: SaleActivity) : SaleAdapter.OnSaleActionListener{
    override fun onLoadDetails(code: String, position: Int) {
        val viewModel = activity.viewModel
        val liveData = MutableLiveData<DataWrapper<*>>()
        viewModel.disposables.add(
            viewModel.transactionRepository.getSaleDetail(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(DetailSaleLoadingConsumer(liveData))
                .subscribe(DetailSaleSuccessConsumer(liveData), DetailSaleErrorConsumer(liveData))
        )
        // The position tells SaleItemsObserver which row receives the loaded items.
        liveData.observe(activity, SaleItemsObserver(activity, position))
    }

    override fun onPrint(invoiceNumber: String) {
        PasswordSheet().run {
            val bundle = Bundle()
            // The invoice number goes both into the sheet arguments and into the listener.
            bundle.putString("invoice_number", invoiceNumber)
            arguments = bundle
            listener = DetailTransactionListener(this@SaleActionListener.activity, invoiceNumber)
            show(this@SaleActionListener.activity.supportFragmentManager , PasswordSheet.TAG)
        }
    }

    override fun onEdit(customerId: String, category: String?, invoiceNumber: String) {
        val viewModel = activity.viewModel
        val liveData = MutableLiveData<DataWrapper<*>>()
        val disposables = viewModel.disposables
        val repository = viewModel.transactionRepository
        // A missing token is sent as an empty string; the call is still made.
        val token = repository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
        disposables.add(
            repository.transactionService.loadInvoice(token, invoiceNumber, "edit")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(InvoiceLoadingConsumer(liveData))
                .subscribe(InvoiceSuccessConsumer(liveData), InvoiceErrorConsumer(liveData))
        )
        // CustomerSaleObserver chains the customer lookup once the invoice loads in edit mode.
        liveData.observe(activity, CustomerSaleObserver(activity, category, customerId, invoiceNumber))
    }
}
