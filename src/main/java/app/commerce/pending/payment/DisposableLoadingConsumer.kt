/*
 * Ignores the Disposable it receives and posts a loading state with null data to the held
 * LiveData.
 */
package app.commerce.pending.payment

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class DisposableLoadingConsumer<T : Disposable>(
    val liveData: MutableLiveData<*>
): Consumer<T> {

    override fun accept(t: T) {
        LiveDataUtils.postLoading(liveData, null)
    }
}
