/*
 * Watches an invoice fetch and, once it succeeds, starts a second request for the customer
 * identified by customerId. That reply passes through AgentLookupObserver into a new messageData.
 * InvoiceStatusObserver watches messageData and opens product search for invoiceNumber, while
 * ConnectionErrorHandler posts request failures to the same LiveData. Errors from the invoice
 * fetch show a dialog whose action re-registers the device.
 */
package app.mart.sale

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.ui.base.LoginRedirect
import com.wellanix.android.ui.mart.sale.MartSaleActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerLookupObserver(
    private val activity: MartSaleActivity,
    private val customerId: String,
    private val invoiceNumber: String
) : Observer<DataWrapper<*>> {

    override fun onChanged(wrapper: DataWrapper<*>) {

        when (wrapper.status) {

            Status.LOADING -> activity.showLoading()

            Status.SUCCESS -> {

                activity.dismissLoading()

                activity.viewModel.apply {

                    val messageData = MutableLiveData<DataWrapper<*>>()

                    // The subscription joins the view model's disposables so it is cleared with
                    // them. The request runs on the IO scheduler and its results arrive on the
                    // main thread.
                    disposables.add(martRepository.getMartCustomer(customerId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ShowLoadingConsumer(messageData))
                        .subscribe(
                            AgentLookupObserver(this, messageData),
                            ConnectionErrorHandler(messageData)
                        ))

                    // Each success creates a new LiveData and observer, both tied to the activity
                    // lifecycle.
                    messageData.observe(activity, InvoiceStatusObserver(activity, invoiceNumber))

                }

            }

            Status.ERROR -> {

                activity.dismissLoading()

                // An error without a message is dropped after the loader is hidden.
                val errorMessage = wrapper.errorMessage
                    ?: return

                activity.showError(errorMessage) {
                    activity.viewModel.registerDevice(LoginRedirect(activity))
                }

            }

        }

    }

}
