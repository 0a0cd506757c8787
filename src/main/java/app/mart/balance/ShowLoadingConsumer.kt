package app.mart.balance

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer

class ShowLoadingConsumer<T>(owner: MutableLiveData<*>) : Consumer<T> {

    private val owner: MutableLiveData<*> = owner

    /**
     * The emitted value is ignored; any emission sets the loading state.
     */
    override fun accept(t: T) {
        LiveDataUtils.setLoading(owner, null)
    }
}
