/*
 * Meant for doOnSubscribe: when the request is subscribed, it puts the LiveData into a loading
 * state with no data and ignores the Disposable.
 */
package app.transaction

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CustomerLoadingConsumer<T>(private val liveData: MutableLiveData<DataWrapper<T>>) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
