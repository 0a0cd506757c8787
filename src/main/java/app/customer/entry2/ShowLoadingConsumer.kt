/*
 * RxJava consumer, used as a doOnSubscribe hook, that puts the wrapped live data into loading
 * state with null data.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils

internal class ShowLoadingConsumer<T : Any>(private val liveData: MutableLiveData<*>) :
    io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
