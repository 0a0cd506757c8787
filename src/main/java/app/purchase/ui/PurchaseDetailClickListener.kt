/*
 * When a purchase row is clicked, requests that purchase's detail on the IO scheduler and delivers
 * the outcome on the main thread through a LiveData created for this click. The subscribe-time,
 * success and error consumers all write to that LiveData, and a PurchaseDetailObserver bound to
 * the clicked row's position reads it.
 */
package app.purchase.ui

import androidx.lifecycle.MutableLiveData
import com.wellanix.android.ui.purchase.PurchaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PurchaseDetailClickListener(private val activity: PurchaseActivity) : PurchaseAdapter.OnPurchaseClickListener {

    override fun onPurchaseClick(code: String, adapterPosition: Int) {
        val viewModel = PurchaseActivity.getViewModel(activity)
        val loadPurchasesResult = MutableLiveData<Any?>()
        val repository = viewModel.transactionRepository
        // A missing token is sent as an empty string rather than failing here.
        val userToken = repository.preferenceManager.getString("USER_ACCESS_TOKEN")
        val disposable = repository.transactionService.getPurchaseDetail(userToken ?: "", code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStartConsumer<Any>(loadPurchasesResult))
                .subscribe(DetailPurchaseResponseConsumer<Any>(loadPurchasesResult),
                        NetworkErrorConsumer<Any>(loadPurchasesResult))
        viewModel.disposables.add(disposable)
        // The activity is the lifecycle owner, so updates stop reaching the row once the activity
        // is destroyed.
        loadPurchasesResult.observe(activity, PurchaseDetailObserver<Any>(activity, adapterPosition))
    }

}
