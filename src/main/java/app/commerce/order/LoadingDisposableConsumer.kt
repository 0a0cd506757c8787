package app.commerce.order

import app.data.net.LiveDataUtils
import app.base.p

/**
 * Ignores its argument and marks liveData as loading with null data.
 */
class LoadingDisposableConsumer(val liveData: p): d1.a.n.b<Any?> {
    override fun c(t: Any?) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
