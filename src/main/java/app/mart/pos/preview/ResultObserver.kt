/*
 * Handles a request whose successful data is a staff id, and on success builds and posts the POS
 * sale. Loading shows the indicator; an error dismisses it and shows the message with a
 * registerDevice action. On success the products are flattened into parallel pipe-delimited
 * strings. These are combined with totals, the date, the customer, the reason, the password and
 * the payment fields into one parameter map. The map is sent through the repository's submitSave
 * on the IO scheduler, and the new request's states are watched by a PosCreatedObserver bound to
 * the activity's lifecycle.
 */
package app.mart.pos.preview

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Status
import app.mart.pos.callback.AgentLoadingStart
import app.mart.pos.callback.PosResultErrorHandler
import app.mart.pos.callback.PosResultHandler
import app.ui.base.LoginRedirect
import com.google.android.material.textfield.TextInputEditText
import com.wellanix.android.R
import com.wellanix.android.ui.mart.pos.preview.PreviewMartActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ResultObserver(
    val activity: PreviewMartActivity
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        // The value must be a non-null DataWrapper, or this cast throws; the String type argument
        // is not checked at runtime.
        it as DataWrapper<String>
        when (it.status) {
            Status.SUCCESS -> {
                activity.dismissLoading()
                // A success without data only dismisses loading, and nothing is posted.
                it.data?.let { staffId ->
                    // Each field collects one "|"-prefixed value per product
                    var partNumbers = ""
                    // Two products give amounts such as "|12500|8000"; an empty product list
                    // leaves all seven strings empty.
                    var amounts = ""
                    var partNames = ""
                    var brands = ""
                    var quantities = ""
                    var partDiscs = ""
                    var payValues = ""
                    // All seven strings are appended in the same product order, so the n-th
                    // segment of each describes the same product.
                    activity.products.forEach {
                        partNumbers = StringBuilder(partNumbers).append("|")
                            .append(it.productId).toString()
                        amounts =  StringBuilder(amounts).append("|")
                            .append(it.productPrice).toString()
                        partNames =  StringBuilder(partNames).append("|")
                            .append(it.productName).toString()
                        quantities =  StringBuilder(quantities).append("|")
                            .append(it.quantity).toString()
                        // brands collects productValue and partDiscs collects feeHalalMart; they
                        // are sent as pv and fh.
                        brands =  StringBuilder(brands).append("|")
                            .append(it.productValue).toString()
                        partDiscs =  StringBuilder(partDiscs).append("|")
                            .append(it.feeHalalMart).toString()
                        // payValues holds each line total; for example 8000 × 2 appends "|16000".
                        payValues =  StringBuilder(payValues).append("|")
                            .append((it.productPrice * it.quantity)).toString()
                    }
                    // hstid carries the staff id from the successful data; the three totals are
                    // the activity's values as plain toString output.
                    val params = hashMapOf("hstid" to staffId).apply {
                        this["nnm"] = activity.totalPv.toString()
                        this["nt"] = activity.totalPrice.toString()
                        this["qp"] = activity.totalQuantity.toString()
                        // The sale date is today's device date in yyyy-MM-dd form, formatted with
                        // a locale built from the viewModel's language code.
                        this["ti"] = SimpleDateFormat("yyyy-MM-dd", Locale(
                            activity.viewModel.getLanguage())).format(Date())
                        // pem and npem come from the activity's current customer, the field that
                        // CustomerObserver fills.
                        this["pem"] = activity.customer.customerId
                        this["npem"] = activity.customer.customerName
                        this["pid"] = partNumbers
                        this["am"] = amounts
                        this["pn"] = partNames
                        this["pv"] = brands
                        this["qt"] = quantities
                        this["fh"] = partDiscs
                        this["jl"] = payValues
                        // r and reasonpasshm both carry the etReason text; staffpasshm carries the
                        // password field text as typed.
                        this["r"] =
                            activity.findViewById<TextInputEditText>(R.id.etReason).text.toString()
                        this["reasonpasshm"] =
                            activity.findViewById<TextInputEditText>(R.id.etReason).text.toString()
                        this["staffpasshm"] =
                            activity.findViewById<AppCompatEditText>(R.id.etPassword).text.toString()
                        val secondPayment = activity.secondPayment
                        // With a second payment and its nominal, cbyr is "|first|second" and jp is
                        // "|firstNominal|secondNominal". kodereff (the e-money token) is "||ref"
                        // when the first payment is CASH and "|ref|" otherwise.
                        if (!secondPayment.isNullOrEmpty() && activity.secondPaymentNominal != null) {
                            this["cbyr"] = StringBuilder().append('|')
                                .append(activity.firstPayment)
                                .append('|')
                                .append(secondPayment)
                                .toString()
                            this["jp"] = "|" + activity.firstPaymentNominal + "|" + activity.secondPaymentNominal
                            // Only the exact string "CASH" selects the empty-first-slot form; any
                            // other first payment puts the token in the first slot.
                            if (activity.firstPayment == "CASH") {
                                this["kodereff"] = StringBuilder("||")
                                    .append(activity.emoneyToken.orEmpty()).toString()
                            } else {
                                this["kodereff"] = StringBuilder().append('|')
                                    .append(activity.emoneyToken.orEmpty())
                                    .append('|')
                                    .toString()
                            }
                        } else {
                            // Otherwise cbyr is only "|first" and jp is the total. kodereff is sent
                            // only when an e-money token exists.
                            this["cbyr"] = StringBuilder().append('|').append(activity.firstPayment)
                                .toString()
                            // Here jp is the plain total with no leading pipe, for example "70000"
                            // rather than "|70000".
                            this["jp"] = activity.totalPrice.toString()
                            // With no token, the kodereff key is left out of the map rather than
                            // sent empty.
                            if (!activity.emoneyToken.isNullOrEmpty()) {
                                this["kodereff"] = StringBuilder().append('|')
                                    .append(activity.emoneyToken).toString()
                            }
                        }
                        // nd (the edited invoice number) is sent only when an invoice is edited.
                        // r is set again to the same reason text.
                        if (!activity.invoiceNumber.isNullOrEmpty()) {
                            // An empty invoice number counts as absent, the same as null.
                            this["nd"] = activity.invoiceNumber!!
                            this["r"] =
                                activity.findViewById<TextInputEditText>(R.id.etReason).text.toString()
                        }

                    }
                    // Posts the sale with the stored access token; each request state goes to the result data
                    val viewModel = activity.viewModel
                    // A fresh LiveData for this submit is handed to the subscribe callbacks and
                    // then watched by PosCreatedObserver below.
                    val result = MutableLiveData<DataWrapper<String>>()
                    val repository = viewModel.repository
                    // A missing stored access token is sent as an empty string.
                    val token = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
                    // The request runs on the RxJava IO scheduler and its results arrive on the
                    // Android main thread; the subscription is kept in the viewModel's
                    // disposables.
                    viewModel.disposables.add(
                        repository.api.submitSave(token, params)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnSubscribe(AgentLoadingStart(result))
                            .subscribe(PosResultHandler(result), PosResultErrorHandler(result))
                    )
                    // The activity is the lifecycle owner, so delivery stops once it is destroyed;
                    // every successful emission with data starts a new request and a new observer.
                    result.observe(activity, PosCreatedObserver(activity, staffId))
                }
            }
            Status.LOADING -> {
                activity.showLoading()
            }
            // An error without a message only hides the loading indicator.
            Status.ERROR -> {
                activity.dismissLoading()
                it.errorMessage?.let { errorMesage ->
                    activity.showError(errorMesage
                    ) {
                        activity.viewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
