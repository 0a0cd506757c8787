/*
 * Ignores the value it receives (the subscription) and sets the given LiveData to LOADING with
 * null data.
 */
package app.auth.changepassword

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

class ChangePasswordSubscribeConsumer<T>(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<T> {
    override fun accept(t: T) {
        LiveDataUtils.setLoading<Any>(liveData, null)
    }
}
