package app.home.handlers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class HideLoadingConsumer(private val liveData: MutableLiveData<DataWrapper<Any>>) : Consumer<Disposable> {

	/**
	 * The Disposable is ignored; loading is set with null data, as in ShowLoadingConsumer.
	 */
	override fun accept(t: Disposable) = LiveDataUtils.setLoading(liveData, null)
}
