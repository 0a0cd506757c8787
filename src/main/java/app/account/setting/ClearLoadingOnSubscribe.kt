package app.account.setting

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData

/**
 * Resets liveData to null when accept receives the disposable, before any result arrives.
 */
class ClearLoadingOnSubscribe<T : Any>(val liveData: MutableLiveData<T?>) : io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    override fun accept(disposable: io.reactivex.disposables.Disposable) {
        LiveDataUtils.postLoading(liveData, null)
    }
}
