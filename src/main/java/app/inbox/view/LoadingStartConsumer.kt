/*
 * Ignores the value it receives and sets the LiveData to a loading state with no data, serving as
 * the doOnSubscribe hook of a request.
 */
package app.inbox.view

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import io.reactivex.functions.Consumer

class LoadingStartConsumer<T>(private val liveData: MutableLiveData<DataWrapper<Any?>>) : Consumer<T> {
    override fun accept(t: T) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
