package app.account.setting

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData

/**
 * Posts loading into liveData when accept receives the disposable, before any result arrives.
 */
class StartLoadingOnSubscribe<T : Any>(val liveData: MutableLiveData<T?>) : io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    override fun accept(disposable: io.reactivex.disposables.Disposable) {
        LiveDataUtils.postLoading(liveData, null)
    }
}
