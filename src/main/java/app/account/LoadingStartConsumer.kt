/*
 * Posts a loading state with null data to the given LiveData whenever any value is accepted,
 * ignoring the value.
 */
package app.account

import app.data.net.LiveDataUtils

class LoadingStartConsumer<T>(val liveData: androidx.lifecycle.MutableLiveData<*>) : io.reactivex.functions.Consumer<T> {
    override fun accept(disposable: T) {
        LiveDataUtils.postLoading(liveData, null)
    }
}
