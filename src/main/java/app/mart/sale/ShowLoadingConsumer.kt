package app.mart.sale

import app.data.net.LiveDataUtils

class ShowLoadingConsumer<T>(val liveData: androidx.lifecycle.MutableLiveData<T>) : io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    /**
     * The received value is unused. Loading is set with a null argument.
     */
    override fun accept(disposable: io.reactivex.disposables.Disposable) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
