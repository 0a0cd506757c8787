/*
 * Sets the shared LiveData to a loading state with null data as soon as the Disposable arrives;
 * the Disposable is neither kept nor disposed.
 */
package app.account.edit

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CountryLoadingConsumer(
    private val liveData: MutableLiveData<DataWrapper<*>?>
) :
    Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
