/*
 * Carries out the adapter's two row actions for CommerceOrderActivity. Expanding fetches the
 * transaction's items on the IO scheduler and publishes the loading, success and error states
 * through a new LiveData to an OrderStateObserver. The detail action opens the print screen.
 */
package app.commerce.order

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import com.wellanix.android.ui.commerce.order.CommerceOrderActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderActionHandler(private val activity: CommerceOrderActivity) : CommerceOrderAdapter.OrderActionListener {
    override fun onExpandClick(invoiceNumber: String, position: Int) {
        val viewModel = activity.viewModel
        val liveData = MutableLiveData<DataWrapper<*>>()
        // load the items of the transaction and publish the states to liveData
        viewModel.disposables.add(
            viewModel.commerceRepository.getTransactionDetail(invoiceNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingDisposableConsumer(liveData))
                .subscribe(TransactionDetailResponseConsumer(liveData), TransactionDetailErrorConsumer(liveData))
        )
        // A new LiveData and observer are created on each expand click and are bound to the
        // activity's lifecycle.
        liveData.observe(activity, OrderStateObserver<Any?>(activity, position))
    }

    override fun onDetailClick(invoiceNumber: String) {
        CommerceOrderActivity.openPrintScreen(activity, invoiceNumber)
    }
}
