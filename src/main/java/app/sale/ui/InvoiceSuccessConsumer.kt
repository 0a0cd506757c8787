package app.sale.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import app.data.net.postSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.transaction.InvoiceResponse
import io.reactivex.functions.Consumer

/**
 * Expects an InvoiceResponse as T, or the cast throws. The first matching branch wins. A first
 * invoice whose invoiceNumber is "error" carries its message in customerId. A null status falls
 * back to the default error, and status 003 is passed on as it is.
 */
class InvoiceSuccessConsumer<T>(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<T> {

    override fun accept(t: T) {
        //Response
        (t as InvoiceResponse).run {
            when {
                //data berhasil didapatkan dan tidak ada error
                success && !invoice.isNullOrEmpty() &&
                        invoice?.firstOrNull()?.invoiceNumber != "error" ->
                    //kirim status sukses tanpa data
                    liveData.postSuccess(null)
                //data tidak ada
                success && invoice.isNullOrEmpty() ->
                    //notify user
                    liveData.postError(R.string.error_invoice_not_found.toString())
                //data tidak ada dan terjadi error
                success && invoice?.firstOrNull()?.invoiceNumber == "error" ->
                    //kirim customerId sebagai pesan error
                    liveData.postError(invoice?.firstOrNull()?.customerId)
                //error dari server
                else ->
                    //kirim data status sebagai pesan error
                    liveData.postError(if (status != "003") status ?: R.string.error_default.toString() else status)
            }
        }
    }
}
