/*
 * Publishes the item list to the given LiveData when the response succeeds with at least one item,
 * and publishes an error otherwise.
 */
package app.agent.search

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.ItemResponse
import io.reactivex.functions.Consumer

class ItemObserver<T>(private val result: MutableLiveData<Any>) :
    Consumer<ItemResponse> {
    override fun accept(response: ItemResponse) {
        // A successful response with a null or empty list fails this check, so it falls through to
        // the error branch rather than publishing an empty list.
        if (response.success && response.list != null && response.list.isNotEmpty()) {
            LiveDataUtils.setSuccess(result, response.list)
        } else {
            val message = response.message
            // Status "003" is passed on as the error itself
            LiveDataUtils.setError(
                result,
                if (response.status != "003") message ?: R.string.error_default.toString() else response.status
            )
        }
    }

}
