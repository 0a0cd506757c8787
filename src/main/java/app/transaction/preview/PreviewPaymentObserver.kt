/*
 * Once a DataWrapper succeeds with a string, this observer builds the save request from the
 * preview activity's state and submits it. Products and additional costs are flattened into
 * parallel pipe-delimited fields. Payment fields are filled for one or two payments. The
 * submission reports through its own LiveData, watched by PreviewStateObserver. Loading shows
 * progress. Error dismisses it, re-enables the process button and offers a device-registration
 * retry.
 */
package app.transaction.preview

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.ui.transaction.preview.PreviewTransactionActivity
import app.core.util.DataWrapper
import app.core.util.Status
import app.transaction.product.ProgressOpenConsumer
import app.transaction.product.TransactionResponseConsumer
import app.transaction.product.NetworkErrorConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PreviewPaymentObserver(val activity: PreviewTransactionActivity) : Observer<DataWrapper<*>> {
    override fun onChanged(res: DataWrapper<*>) {
        when(res.status) {
            Status.LOADING -> activity.showLoading()
            Status.SUCCESS -> {
                activity.dismissLoading()

                (res.data as String?)?.let {
                    // The success string becomes hstid, and null data does nothing beyond
                    // dismissing loading. Each builder gets one "|"-prefixed entry per product,
                    // then per cost, so position N lines up across all five fields. For example,
                    // two products and one cost give "|a|b|c".
                    val pcodes = StringBuilder()
                    val qty = StringBuilder()
                    val name = StringBuilder()
                    val price = StringBuilder()
                    val pv = StringBuilder()

                    with(activity) {
                        products.forEach {
                            pcodes.append("|${it.pc}")
                            qty.append("|${it.quantity}")
                            name.append("|${it.key}")
                            price.append("|${it.pl}")
                            pv.append("|${it.pv}")
                        }

                        // Costs travel as line items with quantity 1 and zero PV, with their value
                        // used as the product code.
                        additionalCosts.forEach {
                            pcodes.append("|${it.value}")
                            qty.append("|1")
                            name.append("|${it.key}")
                            price.append("|${it.nominal}")
                            pv.append("|0")
                        }

                        val request = hashMapOf("hstid" to it)
                        request["nnm"] = invoiceNumber.toString()
                        request["nt"] = totalPrice.toString()
                        request["qp"] = totalQuantity.toString()
                        // The transaction date is the device's current date at submission,
                        // formatted as yyyy-MM-dd.
                        val date = Date()
                        request["ti"] = SimpleDateFormat("yyyy-MM-dd", Locale(viewModel.getLanguage())).format(date)
                        request["pem"] = customer.ci
                        request["npem"] = customer.cn
                        // With a null previewResult this sends the text "null", because toString
                        // is called on the null value.
                        request["pen"] = previewResult?.second.toString()
                        request["un"] = customer.un
                        request["na"] = customer.na
                        request["cju"] = category
                        request["pcode"] = pcodes.toString()
                        request["pqty"] = qty.toString()
                        request["pnm"] = name.toString()
                        request["pup"] = price.toString()
                        request["pvp"] = pv.toString()
                        request["t"] = customer.t

                        // Without both a second payment and its nominal, crbayar and jp each hold
                        // one entry: the payment type and the full total.
                        if (secondPayment.isNullOrEmpty() || secondPaymentNominal == null) {
                            request["crbayar"] = "|$firstPayment"
                            request["jp"] = "|$totalPrice"
                            // In the single-payment case kodereff is left out entirely when there
                            // is no e-money token.
                            if (!emoneyToken.isNullOrEmpty()) {
                                request["kodereff"] = "|$emoneyToken"
                            }
                        } else {
                            // With a second payment, each field carries two slots; kodereff puts
                            // the e-money token in the second slot for CASH and the first otherwise,
                            // leaving the other empty.
                            request["crbayar"] = "|$firstPayment|$secondPayment"
                            request["jp"] = "|$firstPaymentNominal|$secondPaymentNominal"
                            // E.g. with token T, a CASH first payment gives "||T" and any other
                            // gives "|T|"; with no token both become "||".
                            request["kodereff"] = if (firstPayment == "CASH") {
                                "||${emoneyToken.orEmpty()}"
                            } else {
                                "|${emoneyToken.orEmpty()}|"
                            }
                        }

                        // voucher_code and voucher_value are added only when a voucher is set.
                        voucher?.let {
                            request["voucher_code"] = it.code
                            request["voucher_value"] = it.value
                        }

                        // nd reuses invoiceNumber, which is also sent above as nnm.
                        val nd = invoiceNumber
                        // the reason is only sent when nd is set
                        if (!nd.isNullOrEmpty()) {
                            request["nd"] = nd
                            request["r"] = findViewById<TextInputEditText>(R.id.etReason).text.toString()
                        }

                        // A fresh LiveData for each submission carries the save call's progress,
                        // response and error to PreviewStateObserver.
                        val result = MutableLiveData<DataWrapper<*>>()
                        val repository = viewModel.repository
                        // A missing stored access token is sent as an empty string rather than
                        // stopping the call.
                        val accessToken = repository.preferenceManager.getString("USER_ACCESS_TOKEN") ?: ""
                        // The call runs on the io scheduler and delivers on the main thread; it is
                        // held in viewModel's disposables, so clearing them cancels it.
                        viewModel.disposables.add(repository.transactionService.submitSave(accessToken, request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(ProgressOpenConsumer(result))
                                .subscribe(TransactionResponseConsumer(result), NetworkErrorConsumer(result)))
                        // Each success emission registers another observer, on a new LiveData tied
                        // to the activity's lifecycle.
                        result.observe(activity, PreviewStateObserver(activity))
                    }
                }
            }
            Status.ERROR -> {
                activity.dismissLoading()
                // Re-enabling btnProcess lets the user submit again after a failure.
                activity.findViewById<AppCompatButton>(R.id.btnProcess).isEnabled = true
                res.errorMessage?.let {
                    activity.showError(it, DispatchPreviewEventAction(this))
                }
            }
        }
    }
}
