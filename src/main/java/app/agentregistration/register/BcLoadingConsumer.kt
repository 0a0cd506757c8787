/*
 * Posts a loading state with no data to the LiveData when a subscription starts; the Disposable it
 * receives is ignored.
 */
package app.agentregistration.register

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postLoading
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class BcLoadingConsumer<T>(private val liveData: MutableLiveData<DataWrapper<T>>) :
    Consumer<Disposable> {
    override fun accept(t: Disposable) {
        postLoading(liveData, null)
    }
}
