package app.agentregistration.register

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Sets the loading state with no data, the same as LoadingStartConsumer.
 */
class LoadingStopConsumer<T : Disposable>(private val liveData: MutableLiveData<Any?>) : Consumer<T> {

    override fun accept(it: T) {
        LiveDataUtils.setLoading(liveData, null)
    }

}
