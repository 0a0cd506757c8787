/*
 * Sorts a successful invoice reply into one success or error state on the invoice LiveData. A
 * non-empty list whose first entry is not marked "error" yields an invoice, an empty list yields
 * not-found, and an "error" first entry yields its ci text. A reply without success yields its
 * status, or the default error when the status is null.
 */
package app.mart.sale

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartInvoiceResponse
import com.wellanix.android.data.mart.pos.MartInvoice
import io.reactivex.functions.Consumer

class InvoiceResponseConsumer(
    private val code: MutableLiveData<DataWrapper<MartInvoice>>
) : Consumer<MartInvoiceResponse> {

    override fun accept(response: MartInvoiceResponse) {
        if (response.success && response.invoice?.isNotEmpty() == true
            && response.invoice?.firstOrNull()?.nod != "error") {
            // The last entry is published, not the first; with three entries the third is sent.
            LiveDataUtils.setSuccess(code, response.invoice?.lastOrNull())
        } else if (response.success && response.invoice.isNullOrEmpty()) {
            LiveDataUtils.setError(code, R.string.error_invoice_not_found.toString())
        } else if (response.success && response.invoice?.firstOrNull()?.nod == "error") {
            // Only the first entry is checked for the "error" marker; its ci value becomes the
            // error.
            LiveDataUtils.setError(code, response.invoice?.firstOrNull()?.ci)
        } else {
            when (response.status) {
                // A null status falls back to error_default; any other status, such as a code
                // string, is published unchanged.
                null -> LiveDataUtils.setError(code, R.string.error_default.toString())
                else -> LiveDataUtils.setError(code, response.status)
            }
        }
    }
}
