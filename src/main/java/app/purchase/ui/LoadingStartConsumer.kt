/*
 * Receives the subscription's Disposable, ignores it, and posts a loading state with a null
 * payload to the LiveData.
 */
package app.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStartConsumer<T>(private val liveData: MutableLiveData<Any?>) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        LiveDataUtils.postLoading(liveData, null)
    }
}
