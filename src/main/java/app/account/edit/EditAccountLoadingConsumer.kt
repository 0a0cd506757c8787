/*
 * Puts the shared LiveData into its loading state with no data; the received Disposable, possibly
 * null, is not used.
 */
package app.account.edit

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class EditAccountLoadingConsumer(private val liveData: MutableLiveData<DataWrapper<*>?>) :
    Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
