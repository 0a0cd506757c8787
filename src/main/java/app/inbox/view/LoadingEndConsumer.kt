package app.inbox.view

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import io.reactivex.functions.Consumer

/**
 * Sets the loading state with null data, whatever value it receives.
 */
class LoadingEndConsumer<T>(private val liveData: MutableLiveData<DataWrapper<Any?>>) : Consumer<T> {
    override fun accept(t: T) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
