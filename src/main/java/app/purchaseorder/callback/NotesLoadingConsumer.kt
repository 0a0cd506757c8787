/*
 * On subscription to the notes request, posts a loading state with null data so observers can show
 * progress first.
 */
package app.purchaseorder.callback

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class NotesLoadingConsumer<T>(
	private val liveData: MutableLiveData<T>
) : Consumer<Disposable> {

	override fun accept(t: Disposable?) {
		LiveDataUtils.postLoading(liveData, null)
	}

}
