/*
 * Puts the given LiveData into the progress state with null data each time it is called; the
 * Disposable argument plays no part.
 */
package app.transaction.product

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ProgressStartConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Disposable> {

    override fun accept(t: Disposable?) {
        LiveDataUtils.postProgress(liveData, null)
    }
}
