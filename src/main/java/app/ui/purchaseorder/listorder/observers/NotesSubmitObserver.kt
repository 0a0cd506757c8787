/*
 * Runs the final order submission once notes data arrives. The first Notes row supplies a token,
 * and the activity's cart and order fields are flattened into a form map. submitSave is then
 * called through RxJava, with the subscription added to the view model's disposables. Its loading,
 * response and error states are posted to a fresh MutableLiveData that ShowProgressObserver
 * watches. Loading and error states of the notes request itself are handled like the other
 * observers in this package.
 */
package app.ui.purchaseorder.listorder.observers

import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import app.purchaseorder.callback.TransactionRetryErrorConsumer
import app.purchaseorder.callback.TransactionRetryLoadingConsumer
import app.purchaseorder.callback.TransactionRetryResponseConsumer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.wellanix.android.data.purchaseorder.Notes
import com.wellanix.android.ui.purchaseorder.product.listorder.ListOrderActivity

class NotesSubmitObserver (private val activity: ListOrderActivity)
    : Observer<DataWrapper<*>> {
    override fun onChanged (t: DataWrapper<*>) {
        when (t.status) {
            Status.SUCCESS -> {
                activity.dismissLoading()
                // Null or empty data submits nothing; only the first Notes row is used. Loading is
                // already hidden by this point.
                val notes: Notes? = (t.data as List<Notes>?)?.firstOrNull()
                if (notes != null) {
                    // This token is sent as "rotp" in the submit map.
                    val tid: String = notes.token

                    // prep
                    var sPcodes: String = ""
                    var sPqties: String = ""
                    var sPnames: String = ""
                    var sPprices: String = ""
                    var sPvprices: String = ""
                    // Each field becomes a pipe-joined list in cart order with a leading pipe: two
                    // products with codes A1 and B2 give "|A1|B2". An empty cart leaves every list
                    // as an empty string.
                    for (prod in activity.products) {
                        sPcodes = "${sPcodes}|${prod.pc}"
                        sPqties = "${sPqties}|${prod.quantity}"
                        sPnames = "${sPnames}|${prod.pn}"
                        sPprices = "${sPprices}|${prod.pl}"
                        sPvprices = "${sPvprices}|${prod.vp}"
                    }
                    // If agent is null, Kotlin's toString on null makes "pen" and "cPOAgenPusat"
                    // the text "null". "krm" is always "JN".
                    val params = hashMapOf(
                        "nd" to activity.orderTemp,
                        "nnm" to activity.totalCost.toString(),
                        "nt" to activity.totalAmount.toString(),
                        "qp" to activity.totalQuantity.toString(),
                        "pen" to activity.agent?.value.toString(),
                        "pcode" to sPcodes,
                        "pqty" to sPqties,
                        "pnm" to sPnames,
                        "pup" to sPprices,
                        "pvp" to sPvprices,
                        "nts" to activity.notes.toString(),
                        "krm" to "JN",
                        "rotp" to tid,
                        "hidpotok" to activity.addressToken.toString(),
                        "cPOAgenPusat" to activity.agent?.key.toString(),
                        "pay" to activity.selectedPayment.toString()
                    )
                    // The request goes straight to the view model's repository service, and the
                    // view model's disposables hold the subscription.
                    val viewModel = activity.viewModel
                    // A new LiveData is created on every notes success, so each success starts its
                    // own request and its own observer.
                    val result = MutableLiveData<DataWrapper<*>>()
                    val repository = viewModel.purchaseOrderRepository
                    // A missing access token is sent as an empty string instead of stopping the
                    // call.
                    val accessToken = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
                    // submit on a background scheduler, deliver on the main thread and post each state to result
                    viewModel.disposables.add(
                        repository.service.submitSave(accessToken, params)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnSubscribe(TransactionRetryLoadingConsumer(result))
                            .subscribe(TransactionRetryResponseConsumer(result), TransactionRetryErrorConsumer(result))
                    )
                    // The submit result goes to ShowProgressObserver, which calls
                    // openListPurchaseTemp(true) on success.
                    result.observe(activity, ShowProgressObserver(activity))
                }
            }
            Status.LOADING -> activity.showLoading()
            Status.ERROR -> {
                activity.dismissLoading()
                t.errorMessage?.let {
                    activity.showError(it) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
