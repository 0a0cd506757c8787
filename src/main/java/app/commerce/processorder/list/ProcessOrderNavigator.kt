/*
 * Handles the two row actions from the process-order adapter. A details request fetches the
 * transaction's items through the view model's repository and feeds loading, data and error states
 * into a fresh LiveData observed for that row position. Selecting a transaction serializes it to
 * JSON and opens the detail activity with it.
 */
package app.commerce.processorder.list

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import com.wellanix.android.data.commerce.CommerceTransaction
import com.wellanix.android.data.commerce.CommerceTransactionItem
import com.wellanix.android.ui.commerce.processorder.ProcessOrderActivity
import com.wellanix.android.ui.commerce.transaction.detail.CommerceDetailTransactionActivity
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProcessOrderNavigator(
    private val activity: ProcessOrderActivity
) : ProcessOrderAdapter.OnTransactionActionListener {
    /**
     * Each call builds its own LiveData, so an earlier request's observer never sees a later one's
     * state. The subscription goes into the view model's disposables and is disposed with
     * it.
     */
    override fun onDetailsRequested(code: String, position: Int) {
        val viewModel = activity.viewModel
        val liveData = MutableLiveData<DataWrapper<List<CommerceTransactionItem>>>()
        // The repository call runs on the io scheduler and its results arrive on the main thread.
        // doOnSubscribe marks loading first, then the response consumer or the error consumer
        // fills in the final state.
        viewModel.disposables.add(
            viewModel.commerceRepository.getTransactionDetail(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(SubscribeLoadingConsumer<Any>(liveData))
                .subscribe(
                    TransactionDetailResponseConsumer<Any>(liveData),
                    ConnectionErrorConsumer<Any>(liveData)
                )
        )
        // The observer is bound to the activity's lifecycle. LiveData hands its latest value to an
        // observer when it becomes active, so the loading state set during subscribe is not
        // missed.
        liveData.observe(activity, ProcessOrderStateObserver(activity, position))
    }

    override fun onTransactionSelected(transaction: CommerceTransaction) {
        activity.run {
            // A new Moshi instance is built for each selection. The receiving activity reads the
            // transaction JSON and the "process" page marker from the extras.
            startActivity(
                Intent(activity, CommerceDetailTransactionActivity::class.java)
                    .putExtra(
                        "transaction",
                        Moshi.Builder().build().adapter(CommerceTransaction::class.java).toJson(transaction)
                    )
                    .putExtra("page", "process")
            )
        }
    }
}
