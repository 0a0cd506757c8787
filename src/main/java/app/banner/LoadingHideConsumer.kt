package app.banner

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer

class LoadingHideConsumer<T>(
    private val liveData: MutableLiveData<*>
) : Consumer<T> {

    /**
     * Ignores the received value and always posts loading with null data.
     */
    override fun accept(t: T) {
        LiveDataUtils.postLoading(liveData, null)
    }
}
