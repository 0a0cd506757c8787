/*
 * On each Disposable it receives, which it does not use, posts a loading state with no payload to
 * the given LiveData.
 */
package app.mart.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStartConsumer<T : Disposable>(
    private val loadingState: MutableLiveData<*>
) : Consumer<T> {
    override fun accept(t: T) {
        LiveDataUtils.postLoading(loadingState, null)
    }
}
