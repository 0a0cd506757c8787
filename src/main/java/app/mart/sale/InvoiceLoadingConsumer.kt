/*
 * Runs when the invoice request is subscribed and marks the invoice LiveData as loading with no
 * data. The Disposable argument is nullable and is not used.
 */
package app.mart.sale

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import com.wellanix.android.data.mart.pos.MartInvoice
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class InvoiceLoadingConsumer(
    private val code: MutableLiveData<DataWrapper<MartInvoice>>
) : Consumer<Disposable> {

    override fun accept(t: Disposable?) {
        LiveDataUtils.setLoading(code, null)
    }

}
