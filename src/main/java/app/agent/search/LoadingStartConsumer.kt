package app.agent.search

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Called with a Disposable, which is ignored; each call passes the wrapped LiveData and null to
 * LiveDataUtils.setLoading.
 */
class LoadingStartConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
