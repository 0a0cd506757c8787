package app.account.setting

import app.data.net.LiveDataUtils
import app.base.p

/**
 * Resets liveData to null when c receives the disposable, before any result arrives.
 */
class ClearLoadingOnSubscribe<T : Any>(val liveData: p<T?>) : d1.a.n.b<d1.a.l.b> {
    override fun c(disposable: d1.a.l.b) {
        LiveDataUtils.postNull(liveData, null)
    }
}
