/*
 * Sets the LiveData to loading with null data on each Disposable received; the disposable argument
 * is not used.
 */
package app.customer.entry2

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

class ValidateLoadingConsumer<T>(val liveData: MutableLiveData<T>) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        LiveDataUtils.setLoading(liveData, null)
    }

}
