package app.auth.login.callbacks

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils

class ShowLoadingConsumer<T>(val liveData: MutableLiveData<T>) : d1.a.n.b<Any?> {
    /**
     * Ignores its argument; any value pushes a loading state to liveData.
     */
    override fun c(t: Any?) {
        LiveDataUtils.setLoading(liveData, null)
    }

}
