/*
 * Each Disposable it receives puts the given LiveData into the loading state with no data; the
 * Disposable itself is ignored.
 */
package app.agent.search

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AgentStockLoadingObserver<T>(private val result: MutableLiveData<*>) : Consumer<Disposable> {
    override fun accept(disposable: Disposable?) {
        LiveDataUtils.setLoading(result, null)
    }
}
