/*
 * Handles two row actions from the transaction list: fetching one order's details on an I/O
 * thread, delivered on the main thread into a fresh LiveData that a TransactionPageObserver
 * renders for that row, and opening the detail screen with the transaction sent as JSON.
 */
package app.commerce.transaction.ui

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import com.wellanix.android.data.commerce.CommerceTransaction
import com.wellanix.android.ui.commerce.transaction.CommerceTransactionActivity
import com.wellanix.android.ui.commerce.transaction.detail.CommerceDetailTransactionActivity
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommerceNavigator(private val activity: CommerceTransactionActivity) :
    CommerceTransactionAdapter.ItemActionListener {
    override fun onLoadDetails(orderCode: String, adapterIndex: Int) {
        val viewModel = activity.presenter
        val resultLiveData = MutableLiveData<DataWrapper<*>?>()
        // The subscription is kept in the view model's disposables, so it is disposed
        // along with the view model's other work.
        viewModel.disposables.add(
            viewModel.commerceRepository.getTransactionDetails(orderCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(DetailRequestStartConsumer(resultLiveData))
                .subscribe(DetailResponseConsumer(resultLiveData), DetailErrorConsumer(resultLiveData))
        )
        // Observing after subscribing loses nothing, because LiveData delivers its latest value to
        // an observer once it becomes active.
        resultLiveData.observe(activity, TransactionPageObserver(activity, adapterIndex))
    }

    override fun onDetailClick(transaction: CommerceTransaction) {
        // A new Moshi instance is built on every click; the transaction travels as a JSON string
        // extra, alongside a fixed page extra.
        val jsonString = Moshi.Builder().build()
            .adapter(CommerceTransaction::class.java).toJson(transaction)
        val intent =
            Intent(activity, CommerceDetailTransactionActivity::class.java)
                .putExtra(
                    "transaction",
                    jsonString
                )
                .putExtra("page", "kirim")
        activity.startActivity(intent)
    }
}
