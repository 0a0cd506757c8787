package app.sale.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postLoading
import io.reactivex.functions.Consumer

class InvoiceLoadingConsumer<T>(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<T> {

    /**
     * The argument is ignored; subscribing is enough to mark the state as loading.
     */
    override fun accept(t: T) {
        //Disposable diabaikan
        //interpretasi saat response dipanggil adalah loading
        liveData.postLoading()
    }
}
