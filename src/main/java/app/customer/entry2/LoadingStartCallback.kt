package app.customer.entry2

import app.data.net.LiveDataUtils

class LoadingStartCallback(
    val liveData: c1.o.p<Any>
) : d1.a.n.b<d1.a.l.b> {
    override fun c(t: d1.a.l.b?) {
        // Posts a loading state with no payload. The argument is ignored and may be null.
        LiveDataUtils.postLoading(liveData, null)
    }
}
