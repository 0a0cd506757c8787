/*
 * Fetches the detail of a clicked unpaid transaction by invoice and feeds each state of that
 * request, through a LiveData made for this click alone, to an ItemWidthObserver tied to the
 * clicked row position.
 */
package app.commerce.pending.payment

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import com.wellanix.android.ui.commerce.pending.PendingPaymentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class InvoiceLookupListener(private val activity: PendingPaymentActivity) : UnpaidTransactionAdapter.OnTransactionClickListener {

    override fun onTransactionClick(invoice: String, position: Int) {

        val viewModel = activity.viewModel

        val liveData: MutableLiveData<DataWrapper<*>> = MutableLiveData()

        // The repository call runs on the IO thread and results arrive on the main thread; the
        // subscription goes into the view model's disposables.
        viewModel.disposables.add(viewModel.commerceRepository
                .getTransactionDetail(invoice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStartConsumer(liveData))
                .subscribe(TransactionDetailSuccessConsumer(liveData), TransactionDetailErrorConsumer(liveData)))

        // With the activity as lifecycle owner, delivery stops once the activity is destroyed, and
        // a value set before this call still arrives when the observer becomes active.
        liveData.observe(activity, ItemWidthObserver<DataWrapper<*>>(activity, position))
    }
}
