/*
 * Consumer for doOnSubscribe that puts the wrapped List<Item> LiveData into the loading state,
 * ignoring the Disposable it receives.
 */
package app.account.setting

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils.setLoading
import com.wellanix.android.data.Item
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ItemLoadingHandler(
  private val liveData: MutableLiveData<DataWrapper<List<Item>>>
) : Consumer<Disposable>
{
  override fun accept(disposable: Disposable) = setLoading(liveData, null)
}
