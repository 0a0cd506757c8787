/*
 * Puts the given LiveData into its loading state, with null data, whenever a subscription starts.
 */
package app.agent.registration

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStartConsumer<T>(private val liveState: MutableLiveData<*>): Consumer<Disposable> {
    override fun accept(d: Disposable) = LiveDataUtils.setLoading(liveState, null)
}
