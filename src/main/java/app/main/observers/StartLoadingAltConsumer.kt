/*
 * On subscription, posts a loading state with no data to the LiveData so observers see loading
 * before the result.
 */
package app.main.observers

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class StartLoadingAltConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        LiveDataUtils.postLoadingState(liveData, null)
    }

}
