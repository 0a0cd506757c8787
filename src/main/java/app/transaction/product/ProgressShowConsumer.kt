/*
 * Receives a Disposable and ignores it, then posts a progress state with null data so observers of
 * the LiveData see loading.
 */
package app.transaction.product

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ProgressShowConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Disposable> {

    override fun accept(t: Disposable?) {
        LiveDataUtils.postProgress(liveData, null)
    }
}
