package app.mart.pos.callback

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

/**
 * Ignores the emitted value and clears the loading state with a null message.
 */
class LoadingResetConsumer<T>(
    private val liveData: MutableLiveData<Any>
) : Consumer<Any> {

    override fun accept(t: Any?) {
        LiveDataUtils.setLoading(liveData, null)
    }

}
