/*
 * Marks liveData as loading, with null data, when handed a new subscription's Disposable; the
 * disposable itself is not used.
 */
package app.transaction

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStateConsumer<T>(val liveData: MutableLiveData<T>) : Consumer<Disposable> {
    override fun accept(disposable: Disposable?) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
