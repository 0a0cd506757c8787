/*
 * Marks the given LiveData as loading by posting a progress state with no data; the Disposable it
 * receives is not used.
 */
package app.transaction.product

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ProgressOpenConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Disposable> {

    override fun accept(t: Disposable?) {
        LiveDataUtils.postProgress(liveData, null)
    }
}
