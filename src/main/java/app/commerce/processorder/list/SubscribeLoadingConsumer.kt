/*
 * A doOnSubscribe hook for detail requests that puts the item LiveData into the loading state with
 * null data before any response arrives.
 */
package app.commerce.processorder.list

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.util.livedata.showLoading
import com.wellanix.android.data.commerce.CommerceTransactionItem
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SubscribeLoadingConsumer<T>(
    private val liveData: MutableLiveData<DataWrapper<List<CommerceTransactionItem>>>
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        liveData.showLoading(null)
    }
}
