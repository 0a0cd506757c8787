/*
 * Routes an ItemResponse into live data: a successful response with a non-empty list posts that
 * list, and any other response posts an error message.
 */
package app.purchaseorder.create.support

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.ItemResponse
import com.wellanix.android.data.Item
import io.reactivex.functions.Consumer

class ItemResponseConsumer(private val liveData: MutableLiveData<*>) : Consumer<ItemResponse> {

    override fun accept(t: ItemResponse) {
        if (t.success && t.list != null && t.list!!.isNotEmpty())
            LiveDataUtils.postList(liveData, t.list!!)
        else if (t.success && t.list != null && t.list!!.isNotEmpty())
            LiveDataUtils.postError(liveData, t.message!!)
        else {
            val errorMessage: String
            // Status "003" posts the status text itself. Otherwise it posts the server message, or
            // the default error resource when that is null, for example on success with an empty
            // list and no message.
            errorMessage = when (t.status) {
                "003" -> t.status
                else -> if (t.message != null) t.message else "" + R.string.error_default
            }

            LiveDataUtils.postError(liveData, errorMessage)
        }
    }
}
