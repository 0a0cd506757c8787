/*
 * Ignores its argument and puts the shared LiveData into the loading state with null data, which
 * shows as the spinner row.
 */
package app.balance

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

class BalanceLoadingConsumer(private val host: MutableLiveData<DataWrapper<*>>) : Consumer<Any> {

    override fun accept(any: Any) {
        LiveDataUtils.setLoading(host, null)
    }

}
