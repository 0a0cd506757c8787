package app.mart.balance

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData as p
import io.reactivex.functions.Consumer

class HideLoadingConsumer<T>(owner: p<*>) : Consumer<T> {

    private val owner: p<*> = owner

    /**
     * The emitted value is ignored; any emission hides the loading indicator.
     */
    override fun accept(t: T) {
        LiveDataUtils.hideLoading(owner, null)
    }
}
