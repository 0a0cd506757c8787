package app.account

import app.data.net.LiveDataUtils

class LoadingStartConsumer<T>(val liveData: c1.o.p<Any>) : d1.a.n.b<T> {
    /**
     * The argument is ignored; every call posts loading with no data.
     */
    override fun c(disposable: T) {
        LiveDataUtils.postLoading(liveData, null)
    }
}
