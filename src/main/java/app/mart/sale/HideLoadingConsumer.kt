package app.mart.sale

import app.data.net.LiveDataUtils

class HideLoadingConsumer<T>(val liveData: androidx.lifecycle.MutableLiveData<T>) : io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    /**
     * The received value is unused. Loading is hidden with a null argument.
     */
    override fun accept(disposable: io.reactivex.disposables.Disposable) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
