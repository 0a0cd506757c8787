/*
 * When the stream is subscribed, posts a loading state without data so observers see loading
 * before any result.
 */
package app.main.observers

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class StartLoadingConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        LiveDataUtils.postLoadingState(liveData, null)
    }

}
