package app.banner

import app.data.net.LiveDataUtils
import app.base.p
import d1.a.n.b

class LoadingShowConsumer<T>(
    private val liveData: p<*>
) : b<T> {

    /**
     * Ignores the received value and always posts loading with null data.
     */
    override fun c(t: T) {
        LiveDataUtils.postLoading(liveData, null)
    }

}
