/*
 * Posts a loading state with null data to the LiveData whenever a request starts, ignoring the
 * emitted value.
 */
package app.commerce.transaction.ui

import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

class BaseRequestStartConsumer<T>(private val liveData: androidx.lifecycle.MutableLiveData<*>) : Consumer<T> {

    override fun accept(t: T) {
        LiveDataUtils.postLoading(liveData, null)
    }
}
