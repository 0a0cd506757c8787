package app.sale.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postLoading
import io.reactivex.functions.Consumer

class LoadingStopConsumer<T>(private val liveData: MutableLiveData<DataWrapper<*>>): Consumer<T> {

    /**
     * Ignores the received value and posts loading with null data.
     */
    override fun accept(disposable: T) {
        postLoading(liveData, null)
    }
}
