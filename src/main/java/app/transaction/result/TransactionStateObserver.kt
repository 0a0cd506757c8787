/*
 * Drives TransactionResultActivity from a transaction load: LOADING shows the spinner, and ERROR
 * hides it and offers a retry that re-registers the device. SUCCESS stores the transaction on the
 * activity and decodes additional costs and products from intent extras into the activity's lists.
 * It then fills the status, invoice, customer, agent and totals views and hands the items, sorted
 * by itemId, to the activity's adapter. All state lives on the activity; this observer only writes
 * into it.
 */
package app.transaction.result

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Formatting
import app.data.net.typeToken.AdditionalCostListToken
import app.data.net.typeToken.ProductListToken
import app.ui.base.LoginRedirect
import com.wellanix.android.R
import com.wellanix.android.data.transaction.AdditionalCost
import com.wellanix.android.data.transaction.Product
import com.wellanix.android.data.transaction.Transaction
import com.wellanix.android.ui.transaction.result.TransactionResultActivity
import com.squareup.moshi.Moshi
import kotlin.math.max

class TransactionStateObserver(private val activity: TransactionResultActivity) : Observer<DataWrapper<*>> {

    override fun onChanged(wrapper: DataWrapper<*>) {
        when (wrapper.status) {

            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }

            // A SUCCESS whose data is null only hides the spinner, and every view keeps its
            // earlier content.
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()
                (wrapper.data as Transaction?)?.let { transaction ->
                    activity.transaction = transaction
                    // Additional costs come from the JSON string extra "additional_cost", not from
                    // the loaded transaction; a missing or empty extra, or JSON that decodes to
                    // null, yields an empty list.
                    activity.additionalCosts = activity.intent.getStringExtra("additional_cost").let { addCosts ->
                        if (addCosts.isNullOrEmpty()) ArrayList() else
                            Moshi.Builder().build()
                                .adapter<MutableList<AdditionalCost>>(AdditionalCostListToken().type)
                                .fromJson(addCosts)
                                ?: ArrayList()
                    }
                    // Products are decoded the same way from the "products" extra, with the same
                    // empty-list fallbacks.
                    activity.products = activity.intent.getStringExtra("products").let { products ->
                        if (products.isNullOrEmpty()) ArrayList() else
                            Moshi.Builder().build()
                                .adapter<MutableList<Product>>(ProductListToken().type)
                                .fromJson(products)
                                ?: ArrayList()
                    }
                    // A null payment method becomes an empty string, so the span below gets a
                    // zero-length range at the end of the text.
                    val paymentMethod = activity.transaction?.paymentMethod ?: ""
                    // The span start assumes the formatted text ends with the payment method: for
                    // a 20-character text and a 4-character method, characters 16 to 20 are
                    // coloured.
                    val tvTransactionStatusText = SpannableString(
                        activity.getString(
                            R.string.transaction_result_payment_method,
                            paymentMethod
                        )
                    )
                    // Highlight the payment method at the end of the status text
                    tvTransactionStatusText.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                R.color.tangerine
                            )
                        ),
                        tvTransactionStatusText.length - paymentMethod.length,
                        tvTransactionStatusText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    activity.findViewById<AppCompatTextView>(R.id.tvTransactionStatus).text = tvTransactionStatusText
                    // Header fields are copied straight from the transaction, and a null value
                    // leaves its text view empty.
                    activity.findViewById<AppCompatTextView>(R.id.tvInvoiceDate).text = activity.transaction?.tanggal
                    activity.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text = activity.transaction?.iDInvoice
                    activity.findViewById<AppCompatTextView>(R.id.tvCustomerId).text = activity.transaction?.iDPembeli
                    activity.findViewById<AppCompatTextView>(R.id.tvCustomerName).text = activity.transaction?.namaPembeli
                    activity.findViewById<AppCompatTextView>(R.id.tvCustomerPhone).text = activity.transaction?.telponPB
                    activity.findViewById<AppCompatTextView>(R.id.tvAddress).text = activity.transaction?.userAddress
                    activity.findViewById<AppCompatTextView>(R.id.tvAgentNameInfo).text = activity.transaction?.namaAgen
                    activity.findViewById<AppCompatTextView>(R.id.tvAgentIdInfo).text = activity.transaction?.iDPenjual
                    activity.transaction?.transactionSummary?.let { summaries ->
                        if (summaries.isNotEmpty()) {
                            // Only the first summary entry feeds the totals; any further entries
                            // are ignored.
                            val summary = activity.transaction!!.transactionSummary[0]
                            // The summary's own currency is used when present; the service's
                            // currency is the fallback when it is null.
                            val currency = summary.currency ?: activity.service.getCurrency()
                            // Negative parsed totals are clamped, so a total parsed as -500 is
                            // shown as 0.
                            val subTotal = max(0L, Formatting.parseLongValue(summary.totalValueSales))
                            activity.findViewById<AppCompatTextView>(R.id.tvTotalItems).text = Formatting.formatStringItalian(
                                summary.totalItems
                            )
                            activity.findViewById<AppCompatTextView>(R.id.tvTotalPV).text = Formatting.formatStringItalian(
                                summary.totalValuePoint
                            )
                            activity.findViewById<AppCompatTextView>(R.id.tvTotalPrice).text = Formatting.formatCurrency(
                                currency, subTotal
                            )
                            // Voucher details are filled only when the summary list is non-empty
                            // and a voucher exists; otherwise llVoucher keeps its layout
                            // visibility, because this code only ever sets it visible.
                            activity.transaction?.voucher?.let { voucher ->
                                activity.findViewById<AppCompatTextView>(R.id.tvVoucherName).text = activity.getString(
                                    R.string.transaction_result_voucher_name,
                                    voucher.code
                                )
                                activity.findViewById<AppCompatTextView>(R.id.tvTotalDiscount).text =
                                    Formatting.formatStringItalian(
                                        voucher.value
                                    )
                                activity.findViewById<LinearLayout>(R.id.llVoucher).isVisible = true
                            }
                        }
                    }
                    // Items are sorted by itemId before reaching the adapter, so the shown order
                    // does not depend on their order in the transaction.
                    activity.transaction?.transactionItems?.let { transactionItems ->
                        activity.adapter.setItems(transactionItems.sortedWith(TransactionItemComparator()))
                    }
                }
            }

            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()
                // A null error message hides the spinner with no feedback; otherwise the error's
                // action re-registers the device, passing a LoginRedirect bound to this activity.
                wrapper.errorMessage?.let {
                    activity.showError(it) { activity.service.registerDevice(LoginRedirect(activity)) }
                }
            }
        }
    }
}
