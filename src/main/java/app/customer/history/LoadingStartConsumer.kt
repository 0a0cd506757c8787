package app.customer.history

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

/**
 * Ignores the received value and always sets loading, with null data, on the live data.
 */
class LoadingStartConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<T> {

    override fun accept(t: T) {
        LiveDataUtils.setLoading(liveData, null)
    }

}
