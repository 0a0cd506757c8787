/*
 * Observer that fills the POS transaction detail screen from a DataWrapper emission. Loading shows
 * a spinner. Success copies the first header's fields into the activity's text views and gives the
 * item list, sorted by itemId, to itemAdapter. Error shows the message with a retry action. The
 * result is stored on activity.martPosResult before the item list is read back from that property,
 * and PosDetailRetryAction reaches the activity through this observer's activity property.
 */
package app.mart.pos.detail.handlers

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.wellanix.android.R
import com.wellanix.android.data.mart.pos.MartPosResult
import com.wellanix.android.ui.mart.pos.detail.MartDetailPosActivity
import app.core.util.DataWrapper
import app.core.util.Formatting

class PosDetailObserver(
    val activity: MartDetailPosActivity
) : Observer<DataWrapper<*>> {

    /**
     * Any ordinal other than 0, 1 or 2 matches no branch, so such an emission changes nothing on
     * screen.
     */
    override fun onChanged(it: DataWrapper<*>) {
        // Status ordinals: 0 = loading, 1 = success, 2 = error
        when (it.status.ordinal) {
            0 -> activity.showLoading()
            1 -> {
                activity.dismissLoading()

                (it.data as MartPosResult?)?.let { result ->
                    activity.martPosResult = result

                    // Only the first header is shown. If headerList is null or empty, the header
                    // views keep their previous text, but the item list below is still updated.
                    val header = result.headerList?.firstOrNull()

                    header?.let {
                        // The server timestamp is parsed with milliseconds, then reformatted as
                        // day-month-year with seconds and no milliseconds, in the repository's
                        // language.
                        val prefix = Formatting.parseDate(
                            it.createDate,
                            "yyyy-MM-dd HH:mm:ss.SSS"
                        )
                        val createdAt = Formatting.formatDate(
                            prefix,
                            "dd-MM-yyyy HH:mm:ss",
                            activity.repository.getLanguage()
                        )

                        activity.findViewById<AppCompatTextView>(R.id.tvAgentName).text =
                            it.salesName
                        activity.findViewById<AppCompatTextView>(R.id.tvAgentId).text = it.salesId

                        activity.findViewById<AppCompatTextView>(R.id.tvTransactionDate).text =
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

                    // The list is read back through the property set above, so that assignment
                    // must run first; a null itemList leaves the adapter's items as they were.
                    activity.martPosResult?.itemList?.let { items ->
                        activity.itemAdapter.setItems(
                            items.sortedWith(TransactionDetailOrderComparator())
                        )
                    }
                }
            }
            2 -> {
                activity.dismissLoading()

                // A null errorMessage dismisses the spinner but shows no error and offers no
                // retry.
                it.errorMessage?.let { error ->
                    activity.showError(error, PosDetailRetryAction(this))
                }
            }
        }
    }

}
