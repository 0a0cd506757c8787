package app.mart.pos.callback

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

/**
 * Ignores the emitted value and sets the loading state with null data.
 */
class LoadingStartConsumer<T>(
    private val liveData: MutableLiveData<Any>
) : Consumer<Any> {

    override fun accept(t: Any?) {
        LiveDataUtils.setLoading(liveData, null)
    }

}
