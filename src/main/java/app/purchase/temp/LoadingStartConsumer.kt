package app.purchase.temp

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStartConsumer<T : Any>(private val liveData: MutableLiveData<*>) : Consumer<T> {

    override fun accept(t: T) {
        // Throws ClassCastException unless given the subscription's Disposable; it only posts the
        // loading state.
        t as Disposable
        LiveDataUtils.postLoading(liveData, null)
    }
}
