/*
 * Subscribe-time consumer that marks the customer LiveData as loading when the request stream is
 * subscribed.
 */
package app.mart.pos.callback

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CustomerLoadingStart<T>(private val liveData: MutableLiveData<DataWrapper<T>>) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        LiveDataUtils.setLoading(liveData)
    }
}
