package app.customer.history

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

/**
 * Ignores the received value and always emits null to the live data.
 */
class LoadingStopConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<T> {

    override fun accept(t: T) {
        LiveDataUtils.setLoading(liveData, null)
    }

}
