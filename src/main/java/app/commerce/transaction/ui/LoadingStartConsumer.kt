package app.commerce.transaction.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer

/**
 * Ignores the emitted item and sets the result to loading, with null data, on every emission.
 */
class LoadingStartConsumer<T>(private val resultLiveData: MutableLiveData<*>) : Consumer<T> {
    override fun accept(t: T) {
        LiveDataUtils.setLoading(resultLiveData, null)
    }
}
