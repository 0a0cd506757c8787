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
        // The unchecked cast throws if the value is not a DataWrapper.
        it as DataWrapper<String>
        when (it.status) {
            Status.SUCCESS -> {
                activity.dismissLoading()
                // The ready data is the staff id. It is sent as hstid and passed on to the
                // created-POS observer.
                it.data?.let { staffId ->
                    // Each field collects one "|"-prefixed value per product
                    var partNumbers = ""
                    var amounts = ""
                    var partNames = ""
                    var brands = ""
                    var quantities = ""
                    var partDiscs = ""
                    var payValues = ""
                    // The lists stay aligned by position. For example, prices 1000 and 2000 with
                    // quantities 2 and 5 give am "|1000|2000", qt "|2|5" and jl "|2000|10000". An
                    // empty product list leaves every list empty.
                    activity.products.forEach {
                        partNumbers = StringBuilder(partNumbers).append("|")
                            .append(it.productId).toString()
                        amounts =  StringBuilder(amounts).append("|")
                            .append(it.productPrice).toString()
                        partNames =  StringBuilder(partNames).append("|")
                            .append(it.productName).toString()
                        quantities =  StringBuilder(quantities).append("|")
                            .append(it.quantity).toString()
                        // Despite the variable name, the pv list holds each productValue.
                        brands =  StringBuilder(brands).append("|")
                            .append(it.productValue).toString()
                        partDiscs =  StringBuilder(partDiscs).append("|")
                            .append(it.feeHalalMart).toString()
                        payValues =  StringBuilder(payValues).append("|")
                            .append((it.productPrice * it.quantity)).toString()
                    }
                    val params = hashMapOf("hstid" to staffId).apply {
                        this["nnm"] = activity.nnm.toString()
                        this["nt"] = activity.nt.toString()
                        this["qp"] = activity.qp.toString()
                        // The date is formatted with the view model's language as its locale.
                        this["ti"] = SimpleDateFormat("yyyy-MM-dd", Locale(
                            activity.customerViewModel.language)).format(Date())
                        this["pem"] = activity.customer.customerId
                        this["npem"] = activity.customer.customerName
                        this["pid"] = partNumbers
                        this["am"] = amounts
                        this["pn"] = partNames
                        this["pv"] = brands
                        this["qt"] = quantities
                        this["fh"] = partDiscs
                        this["jl"] = payValues
                        this["r"] =
                            activity.findViewById<TextInputEditText>(R.id.etReason).text.toString()
                        // r and reasonpasshm both carry the same reason text.
                        this["reasonpasshm"] =
                            activity.findViewById<TextInputEditText>(R.id.etReason).text.toString()
                        this["staffpasshm"] =
                            activity.findViewById<AppCompatEditText>(R.id.etPassword).text.toString()
                        val cardNumber = activity.paymentDetail
                        // With a card number and a jp name, cbyr is "|method|card" and jp is
                        // "|code|name". kodereff is "||ref" for CASH and "|ref|" otherwise.
                        if (!cardNumber.isNullOrEmpty() && activity.jpName != null) {
                            this["cbyr"] = StringBuilder().append('|')
                                .append(activity.paymentMethod)
                                .append('|')
                                .append(cardNumber)
                                .toString()
                            this["jp"] = "|" + activity.jpCode + "|" + activity.jpName
                            if (activity.paymentMethod == "CASH") {
                                this["kodereff"] = StringBuilder("||")
                                    .append(activity.reference).toString()
                            } else {
                                this["kodereff"] = StringBuilder().append('|')
                                    .append(activity.reference)
                                    .append('|')
                                    .toString()
                            }
                        } else {
                            // Otherwise cbyr is only "|method" and jp is nt. kodereff is sent only
                            // when a reference exists.
                            this["cbyr"] = StringBuilder().append('|').append(activity.paymentMethod)
                                .toString()
                            this["jp"] = activity.nt.toString()
                            if (!activity.reference.isNullOrEmpty()) {
                                this["kodereff"] = StringBuilder().append('|')
                                    .append(activity.reference).toString()
                            }
                        }
                        // nd is sent only with a non-empty note. r is set again to the same reason
                        // text.
                        if (!activity.note.isNullOrEmpty()) {
                            this["nd"] = activity.note!!
                            this["r"] =
                                activity.findViewById<TextInputEditText>(R.id.etReason).text.toString()
                        }

                    }
                    // Posts the sale with the stored access token; each request state goes to the result data
                    val viewModel = activity.customerViewModel
                    val result = MutableLiveData<DataWrapper<String>>()
                    val repository = viewModel.repository
                    // A missing token is sent as an empty string.
                    val token = repository.preferences.getString("USER_ACCESS_TOKEN") ?: ""
                    viewModel.disposables.add(
                        repository.api.postMartPos(token, params)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnSubscribe(AgentLoadingStart(result))
                            .subscribe(PosResultHandler(result), PosResultErrorHandler(result))
                    )
                    // A new observer is attached on each ready result and tied to the activity's
                    // lifecycle.
                    result.observe(activity, PosCreatedObserver(activity, staffId))
                }
            }
            Status.LOADING -> {
                activity.showLoading()
            }
            Status.ERROR -> {
                activity.dismissLoading()
                it.errorMessage?.let { errorMesage ->
                    activity.showError(errorMesage
                    ) {
                        // The error dialog's action registers the device again with a
                        // LoginRedirect callback.
                        activity.customerViewModel.registerDevice(LoginRedirect(activity))
                    }
                }
            }
        }
    }
}
