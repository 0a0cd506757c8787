package app.mart.sale

import app.data.net.LiveDataUtils

class HideLoadingConsumer<T>(val liveData: c1.o.p<T?>) : d1.a.n.b<d1.a.l.b> {

    /**
     * The received value is unused. Loading is hidden with a null argument.
     */
    override fun c(disposable: d1.a.l.b) {
        LiveDataUtils.hideLoading(liveData, null)
    }
}
