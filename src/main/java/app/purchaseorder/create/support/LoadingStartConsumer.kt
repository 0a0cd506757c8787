package app.purchaseorder.create.support

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.data.Item
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Takes a Disposable, so it fits a subscribe hook. It ignores the disposable and sets the loading
 * state on the live data.
 */
class LoadingStartConsumer(private val liveData: MutableLiveData<*>) : Consumer<Disposable> {

    override fun accept(@NonNull disposable: Disposable) {
        LiveDataUtils.setLoading(liveData, null)
    }
}
