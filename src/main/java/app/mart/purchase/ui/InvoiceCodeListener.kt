/*
 * Loads a tapped purchase's line items and hands them to a PurchaseListObserver bound to that
 * row's position. The request runs on the IO scheduler and is delivered on the main thread. The
 * loading, response and error consumers all write into one fresh MutableLiveData, which the
 * observer watches with the activity as lifecycle owner.
 */
package app.mart.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import com.wellanix.android.data.mart.purchase.MartPurchaseItem
import com.wellanix.android.ui.mart.purchase.MartPurchaseActivity

/**
 * Click listener for purchase item to display purchase detail
 */
class InvoiceCodeListener(val activity: MartPurchaseActivity) : PurchaseListAdapter.PurchaseClickListener {
    override fun onPurchaseClick(code: String, position: Int) {
        val viewModel = activity.viewModel
        val apiData = MutableLiveData<DataWrapper<List<MartPurchaseItem>>>()
        val repository = viewModel.repository
        // The !! makes a null token throw here, before any request is made.
        val token = repository.preferences.getString("USER_ACCESS_TOKEN")!!
        viewModel.disposables.add(
            repository.api.getPurchaseDetails(token, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(DisposableLoadingConsumer(apiData))
                .subscribe(BaseResponseConsumer(apiData), ThrowableMessageConsumer(apiData))
        )
        apiData.observe(activity, PurchaseListObserver(activity, position))
    }
}
