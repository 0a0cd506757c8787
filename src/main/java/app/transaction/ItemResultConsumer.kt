/*
 * Publishes the item list as success when the response succeeded and the list is non-empty;
 * otherwise sets an error using the response message or the default, except that status "003" is
 * passed through as the message itself.
 */
package app.transaction

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.ItemResponse
import io.reactivex.functions.Consumer

class ItemResultConsumer(private val liveData: MutableLiveData<DataWrapper<List<Any>>>) : Consumer<ItemResponse> {
    override fun accept(t: ItemResponse) {
        if (t.success && !t.list.isNullOrEmpty()) {
            LiveDataUtils.setSuccess(liveData, t.list!!)
        } else LiveDataUtils.setError(liveData, if (t.status != "003") t.message ?: R.string.error_default.toString() else t.status)
    }
}
