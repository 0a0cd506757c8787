/*
 * Handles the three row actions of the temporary order list. onLoadDetails fetches one order's
 * items off the main thread and feeds LOADING, SUCCESS or ERROR into a new LiveData watched by a
 * TempItemsObserver for that row. onDelete opens a confirmation dialog whose listener performs the
 * deletion. onEdit reopens the order in OrderProductActivity.
 */
package app.purchase.temp

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.dialog.DeleteTempOrderDialog
import com.wellanix.android.data.Item
import com.wellanix.android.data.purchaseorder.PurchaseTemp
import com.wellanix.android.ui.purchaseorder.list.ListPurchaseTempActivity
import com.wellanix.android.ui.purchaseorder.product.OrderProductActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TempActionListener(val activity: ListPurchaseTempActivity): PurchaseTempAdapter.PurchaseTempActionListener {
    override fun onLoadDetails(code: String, position: Int) {
        val viewModel = ListPurchaseTempActivity.viewModelOf(activity)
        val liveData = MutableLiveData<DataWrapper<*>>()
        viewModel.disposables.add(viewModel.repository.getPurchaseTempDetails(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { liveData.value = DataWrapper(Status.LOADING, null, null) }
            // The observer reads the list of items, not the reply itself.
            .subscribe({ liveData.value = DataWrapper(Status.SUCCESS, it.itemList, null) },
                { liveData.value = DataWrapper(Status.ERROR, null, it.message) }))
        // The row position travels with the observer, so the loaded items are stored on the entry
        // at that index of the adapter's list.
        liveData.observe(activity, TempItemsObserver(activity, position))
    }

    override fun onDelete(invoiceNumber: String) {
        val listener = InvoiceDialogListener(activity, invoiceNumber)
        val dialog = DeleteTempOrderDialog()
        val bundle = Bundle()
        // The listener reaches the dialog only through its arguments, under the key "listener", so
        // InvoiceDialogListener has to be serializable.
        bundle.putSerializable("listener", listener)
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, DeleteTempOrderDialog.TAG)
    }

    override fun onEdit(temp: PurchaseTemp) {
        activity.run {
            // The agent is labelled "code - name" but its value is the sales code alone; for
            // example, code S01 and name North give the label "S01 - North" and the value "S01".
            val agent = Item("${temp.salesCode} - ${temp.salesName}", temp.salesCode)
            val notes = temp.notes
            val invoice = temp.invoiceNumber
            startActivity(Intent(this, OrderProductActivity::class.java)
                .putExtra("agent", agent)
                .putExtra("notes", notes)
                .putExtra("order_temp", invoice))
        }
    }
}
