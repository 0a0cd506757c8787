package app.account.setting

import app.data.net.LiveDataUtils
import app.base.p

/**
 * Posts null into liveData when c receives the disposable, ahead of any result.
 */
class HideLoadingOnSubscribe<T : Any>(val liveData: p<T?>) : d1.a.n.b<d1.a.l.b> {
    override fun c(disposable: d1.a.l.b) {
        LiveDataUtils.postNull(liveData, null)
    }
}
