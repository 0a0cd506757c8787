/*
 * Used as the banner request's doOnSubscribe callback: it casts the Disposable and puts the shared
 * LiveData into LOADING with no data.
 */
package app.mart.home

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.setLoading
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class BannerLoadingConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) : Consumer<Any> {
    override fun accept(t: Any) {
        t as Disposable

        liveData.setLoading(null)
    }

}
