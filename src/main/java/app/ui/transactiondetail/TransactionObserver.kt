/*
 * Renders one transaction load onto the detail screen as the DataWrapper state changes. LOADING
 * shows the loading indicator. SUCCESS hides it, keeps the transaction on the activity, and fills
 * the header fields, the optional voucher block, the totals from the first summary and the sorted
 * item list. ERROR hides it and offers a retry. The voucher, totals and items are filled only when
 * present, so a missing part keeps what its views held before.
 */
package app.ui.transactiondetail

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.util.DataWrapper
import app.core.util.Formatting
import com.wellanix.android.R
import com.wellanix.android.data.transaction.Transaction
import com.wellanix.android.ui.transaction.detail.DetailTransactionActivity
import java.text.NumberFormat
import java.util.Locale

class TransactionObserver(
    val activity: DetailTransactionActivity
) : Observer<DataWrapper<Transaction>> {
    override fun onChanged(value: DataWrapper<Transaction>) {
        when(value.status) {
            DataWrapper.Status.LOADING -> {
                activity.showLoading()
            }
            DataWrapper.Status.SUCCESS -> {
                activity.dismissLoading()

                value.data?.let {
                    activity.transaction = it
                    activity.findViewById<TextView>(R.id.tvAgentName).text = it.namaAgen
                    activity.findViewById<TextView>(R.id.tvAgentId).text = it.iDPenjual
                    activity.findViewById<TextView>(R.id.tvTransactionDate).text = it.tanggal
                    activity.findViewById<TextView>(R.id.tvInvoiceNumber).text = it.iDInvoice
                    activity.findViewById<TextView>(R.id.tvCustomerId).text = it.iDPembeli
                    activity.findViewById<TextView>(R.id.tvCustomerName).text = it.namaPembeli
                    activity.findViewById<TextView>(R.id.tvCustomerPhone).text = it.telponPB
                    activity.findViewById<TextView>(R.id.tvAddress).text = it.userAddress

                    it.voucher?.let { voucher ->
                        activity.findViewById<TextView>(R.id.tvVoucherName).text =
                            activity.getString(R.string.transaction_result_voucher_name, voucher.code)

                        // A null or empty value counts as 0. Otherwise it is parsed as a Double
                        // and truncated, so "12500.75" becomes 12500 and shows as "12.500" with
                        // Italian grouping.
                        val totalDiscount = if (voucher.value.isNullOrEmpty()) 0L
                        else voucher.value!!.toDouble().toLong()
                        val formatted = NumberFormat.getInstance(Locale.ITALY).format(totalDiscount)
                        activity.findViewById<TextView>(R.id.tvTotalDiscount).text = formatted
                        // This observer only ever makes llVoucher visible, so a later transaction
                        // without a voucher leaves it as it was.
                        activity.findViewById<LinearLayout>(R.id.llVoucher).visibility = View.VISIBLE
                    }

                    if (!it.transactionSummary.isNullOrEmpty()) {
                        // Only the first summary entry is read, and any others are ignored.
                        val summary = it.transactionSummary!![0]
                        // The summary's own currency wins, and the view model's currency is used
                        // when it is null.
                        val currency = summary.currency ?: activity.viewModel.getCurrency()
                        activity.findViewById<TextView>(R.id.tvTotalItems).text =
                            Formatting.formatStringItalian(summary.totalItems)
                        activity.findViewById<TextView>(R.id.tvTotalPV).text =
                            Formatting.formatStringItalian(summary.totalValuePoint)
                        activity.findViewById<TextView>(R.id.tvTotalPrice).text =
                            Formatting.formatCurrencyString(currency, summary.totalValueSales)
                    }

                    // sortedWith returns a new list in itemId order and leaves the transaction's
                    // own list unchanged.
                    it.transactionItems?.let { items ->
                        activity.itemAdapter.setItems(items.sortedWith(TransactionItemComparator()))
                    }
                }
            }
            DataWrapper.Status.ERROR -> {
                activity.dismissLoading()

                value.errorMessage?.let {
                    activity.showError(it, TransactionRetryAction(this))
                }
            }
        }
    }
}
