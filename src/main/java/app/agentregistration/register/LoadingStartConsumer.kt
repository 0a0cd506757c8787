/*
 * Serves as a doOnSubscribe hook: when a subscription starts, it calls LiveDataUtils.setLoading on
 * the given live data with no payload.
 */
package app.agentregistration.register

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStartConsumer<T : Disposable>(private val liveData: MutableLiveData<Any?>) : Consumer<T> {

    override fun accept(it: T) {
        LiveDataUtils.setLoading(liveData, null)
    }

}
