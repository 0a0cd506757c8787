/*
 * Meant for doOnSubscribe: marks the LiveData as loading with null data as soon as the request is
 * subscribed; the Disposable is ignored.
 */
package app.transaction

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingConsumer<T>(private val liveData: MutableLiveData<DataWrapper<T>>) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
