/*
 * An Rx consumer that ignores its value and marks the given LiveData as loading with no data.
 */
package app.auth.login.callbacks

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils

class LoadingStartConsumer<T>(val liveData: MutableLiveData<T>) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        LiveDataUtils.setLoading(liveData, null)
    }

}
