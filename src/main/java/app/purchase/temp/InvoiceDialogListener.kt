/*
 * Deletes one temporary invoice once the user confirms the delete dialog. onConfirm calls the
 * service's deleteTempInvoice on an IO thread and posts LOADING, then SUCCESS or ERROR, into a new
 * LiveData. A PurchaseTempObserver watches that LiveData for the activity's lifecycle. The
 * subscription is added to the view model's disposables.
 */
package app.purchase.temp

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.dialog.DeleteTempOrderDialog
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InvoiceDialogListener(val activity: ListPurchaseTempActivity,
                            private val invoiceNumber: String): DeleteTempOrderDialog.DeleteTempOrderListener {
    override fun onConfirm() {
        val viewModel = ListPurchaseTempActivity.viewModelOf(activity)
        val liveData = MutableLiveData<DataWrapper<*>>()
        val repository = viewModel.repository
        // If no token is stored, the request is still sent, with an empty string as the token.
        val token = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
        viewModel.disposables.add(repository.service.deleteTempInvoice(token, invoiceNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { liveData.value = DataWrapper(Status.LOADING, null, null) }
            // The observer reads a Boolean: the reply's success flag, not the reply itself.
            .subscribe({ liveData.value = DataWrapper(Status.SUCCESS, it.success, null) },
                { liveData.value = DataWrapper(Status.ERROR, null, it.message) }))
        liveData.observe(activity, PurchaseTempObserver(activity))
    }

}
