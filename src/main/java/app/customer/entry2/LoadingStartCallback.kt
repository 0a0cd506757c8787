/*
 * Posts a loading state with no data to the given LiveData when an Rx stream is subscribed; the
 * Disposable passed in is ignored.
 */
package app.customer.entry2

import app.data.net.LiveDataUtils

class LoadingStartCallback(
    val liveData: androidx.lifecycle.MutableLiveData<*>
) : io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    override fun accept(t: io.reactivex.disposables.Disposable?) {
        LiveDataUtils.postLoading(liveData, null)
    }
}
