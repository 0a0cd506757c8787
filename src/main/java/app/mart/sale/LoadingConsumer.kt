/*
 * Marks the shared result LiveData as loading, with no data, when a stream is subscribed, before
 * any response or error consumer runs.
 */
package app.mart.sale

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingConsumer(
        private val result: MutableLiveData<DataWrapper<Any>>
) : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        LiveDataUtils.setLoading(result, null)
    }

}
