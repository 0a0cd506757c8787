/*
 * A doOnSubscribe hook for transaction list requests that sets the list LiveData to loading with
 * null data as soon as the request is subscribed.
 */
package app.commerce.processorder.list

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.util.livedata.showLoading
import com.wellanix.android.data.commerce.CommerceTransaction
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ShowLoadingConsumer<T>(
    private val liveData: MutableLiveData<DataWrapper<List<CommerceTransaction>>>
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        liveData.showLoading(null)
    }
}
