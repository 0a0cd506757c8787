/*
 * Sets the shared LiveData to loading with null data when the Disposable is delivered; the
 * Disposable itself is ignored.
 */
package app.account.edit

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ProfileLoadingConsumer(
    private val liveData: MutableLiveData<DataWrapper<*>?>
) :
    Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
