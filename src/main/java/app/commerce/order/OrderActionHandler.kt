package app.commerce.order

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import com.wellanix.android.ui.commerce.order.CommerceOrderActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderActionHandler(private val activity: CommerceOrderActivity) : CommerceOrderAdapter.OrderActionListener {
    override fun onExpandClick(invoiceNumber: String, position: Int) {
        val viewModel = CommerceOrderActivity.getOrderViewModel(activity)
        // Each click gets its own LiveData. It is observed after subscribing, but LiveData keeps
        // the last value, so no state is lost. Values are delivered only while the activity is
        // started.
        val liveData = MutableLiveData<DataWrapper<*>>()
        // load the items of the transaction and publish the states to liveData
        viewModel.disposables.add(
            viewModel.repository.getTransactionDetail(invoiceNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(DetailSubscribeConsumer(liveData))
                .subscribe(DetailSuccessConsumer(liveData), DetailErrorConsumer(liveData))
        )
        liveData.observe(activity, OrderStateObserver<Any?>(activity, position))
    }

    override fun onDetailClick(invoiceNumber: String) {
        CommerceOrderActivity.openTransactionDetail(activity, invoiceNumber)
    }
}
