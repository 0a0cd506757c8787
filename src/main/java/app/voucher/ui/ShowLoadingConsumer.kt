/*
 * Serves as an RxJava onSubscribe consumer: as soon as a subscription starts, it puts the shared
 * LiveData into the loading state with no payload.
 */
package app.voucher.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

// Loading
class ShowLoadingConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) : Consumer<Disposable> {

    override fun accept(d: Disposable?) {
        LiveDataUtils.showLoading(liveData, null)
    }
}
