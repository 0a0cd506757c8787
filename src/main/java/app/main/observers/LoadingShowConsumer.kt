package app.main.observers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postLoading
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Posts LOADING with no data when handed the subscription's Disposable; the Disposable itself is
 * ignored.
 */
class LoadingShowConsumer(val result: MutableLiveData<DataWrapper<*>>) : Consumer<Disposable> {

    override fun accept(it: Disposable?) {
        postLoading(result, null)
    }
}
