/*
 * Observer that fills the POS transaction result screen from a DataWrapper emission. Loading shows
 * a spinner. Success fills the header views and a colored payment-method line, then gives the item
 * list, sorted by itemId, to resultAdapter. Error shows the message with a PosResultRetryAction.
 * The result is stored on activity.martPosResult first, because both the payment method and the
 * item list are read back through that property.
 */
package app.mart.pos.result.handlers

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.mart.pos.MartPosResult
import com.wellanix.android.ui.mart.pos.result.MartPosResultActivity
import app.core.util.DataWrapper
import app.core.util.Formatting

class PosResultObserver(
    val activity: MartPosResultActivity
) : Observer<DataWrapper<*>> {

    /**
     * Ordinals other than 0, 1 or 2 match no branch, so such emissions are ignored.
     */
    override fun onChanged(it: DataWrapper<*>) {
        // Status ordinals: 0 = loading, 1 = success, 2 = error
        when (it.status.ordinal) {
            0 -> activity.showLoading()
            1 -> {
                activity.dismissLoading()

                (it.data as MartPosResult?)?.let { result ->
                    activity.martPosResult = result

                    // Only the first header is used. With a null or empty headerList, the header
                    // views, including the payment line, keep their previous text.
                    val header = result.headerList?.firstOrNull()
                    // Takes the first payment's method, or an empty string when there is no
                    // payment list, no entry or a null method.
                    val paymentMethod =
                        activity.martPosResult?.paymentList?.firstOrNull()?.paymentMethod ?: ""
                    val string = SpannableString(
                        activity.getString(
                            R.string.transaction_result_payment_method, paymentMethod
                        )
                    )
                    // Colors the last paymentMethod.length characters, which assumes the resource
                    // string ends with the method. For example, a 20-character text with method
                    // CASH (4 characters) is colored from index 16 to 20. An empty method gives a
                    // zero-length span.
                    string.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                R.color.tangerine
                            )
                        ),
                        string.length - paymentMethod.length,
                        string.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    header?.let {
                        // Parses the server timestamp with milliseconds and reformats it as
                        // day-month-year with seconds only, in the repository's language.
                        val prefix = Formatting.parseDate(
                            it.createDate,
                            "yyyy-MM-dd HH:mm:ss.SSS"
                        )
                        val createdAt = Formatting.formatDate(
                            prefix,
                            "dd-MM-yyyy HH:mm:ss",
                            activity.repository.getLanguage()
                        )

                        // The payment line is built even when there is no header, but it is only
                        // shown here, inside the header branch.
                        activity.findViewById<AppCompatTextView>(R.id.tvTransactionStatus).text =
                            string
                        activity.findViewById<AppCompatTextView>(R.id.tvInvoiceDate).text =
                            createdAt
                        activity.findViewById<AppCompatTextView>(R.id.tvInvoiceNumber).text =
                            it.invoiceNumber
                        activity.findViewById<AppCompatTextView>(R.id.tvCustomerId).text =
                            it.customerId
                        activity.findViewById<AppCompatTextView>(R.id.tvCustomerName).text =
                            it.customerName
                        activity.findViewById<AppCompatTextView>(R.id.tvCustomerPhone).text =
                            it.customerPhone
                        activity.findViewById<AppCompatTextView>(R.id.tvAddress).text = it.address
                        activity.findViewById<AppCompatTextView>(R.id.tvAgentNameInfo).text =
                            it.salesName
                        activity.findViewById<AppCompatTextView>(R.id.tvAgentIdInfo).text =
                            it.salesId
                        activity.findViewById<AppCompatTextView>(R.id.tvTotalItems).text =
                            Formatting.formatStringItalian(it.totalItems)
                        activity.findViewById<AppCompatTextView>(R.id.tvTotalPV).text =
                            Formatting.formatStringItalian(it.totalValuePoint)
                        activity.findViewById<AppCompatTextView>(R.id.tvTotalPrice).text =
                            Formatting.formatCurrencyString(
                                activity.repository.getCurrency(),
                                it.totalValueSales
                            )
                    }

                    // A null itemList leaves the adapter's current items in place.
                    activity.martPosResult?.itemList?.let { items ->
                        activity.resultAdapter.setItems(
                            items.sortedWith(TransactionItemOrderComparator())
                        )
                    }
                }
            }
            2 -> {
                activity.dismissLoading()

                // With no errorMessage, the spinner is dismissed but nothing is shown and no retry
                // is offered.
                it.errorMessage?.let { error ->
                    activity.showError(error, PosResultRetryAction(this))
                }
            }
        }
    }

}
