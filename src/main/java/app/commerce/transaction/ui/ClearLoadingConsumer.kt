package app.commerce.transaction.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

/**
 * Ignores the emitted item and clears the result value with null on every emission.
 */
class ClearLoadingConsumer<T>(private val resultLiveData: MutableLiveData<*>) : Consumer<T> {
    override fun accept(t: T) {
        LiveDataUtils.setLoading(resultLiveData, null)
    }
}
