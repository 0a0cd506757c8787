/*
 * Ignores the value it receives and puts the given LiveData into LOADING with null data.
 */
package app.auth.forgotpassword

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

class ForgotPasswordLoadingConsumer<T>(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<T> {
    override fun accept(t: T) {
        LiveDataUtils.setLoading<Any>(liveData, null)
    }
}
