/*
 * Passes the held LiveData with null to LiveDataUtils.setLoading whenever it is invoked, ignoring
 * its argument.
 */
package app.commerce.order

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData

class LoadingSubscribeConsumer(val liveData: MutableLiveData<*>): io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
