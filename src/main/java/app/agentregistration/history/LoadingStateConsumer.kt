/*
 * Posts a loading state with no data to the given LiveData when it receives the subscription's
 * Disposable.
 */
package app.agentregistration.history

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStateConsumer<T>(private val loading: MutableLiveData<Any>) : Consumer<T> {

    override fun accept(disposable: T) {
        disposable as Disposable
        LiveDataUtils.setLoading(loading, null)
    }

}
