/*
 * Receives the subscription's Disposable, ignores it, and sets the shared LiveData to loading with
 * null data.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.setLoading
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RequestStartConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<Disposable> {
    override fun accept(disposable: Disposable?) {
        liveData.setLoading(null)
    }
}
