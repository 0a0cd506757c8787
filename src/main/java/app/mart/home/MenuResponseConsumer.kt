/*
 * Converts a menu response into SUCCESS with the menu list, or ERROR with a message, for
 * MenuStateObserver.
 */
package app.mart.home

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.setError
import app.data.net.setSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.MenuResponse
import io.reactivex.functions.Consumer

class MenuResponseConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) : Consumer<Any> {
    override fun accept(t: Any) {
        t as MenuResponse

        when {
            // A successful response with a null or empty menu list falls through. Status "003"
            // then becomes the error text itself; otherwise the server message is used, or the
            // default.
            t.success && !t.menus.isNullOrEmpty() -> {
                liveData.setSuccess(t.menus)
            }

            t.status == "003" -> {
                liveData.setError(t.status)
            }

            else -> {
                liveData.setError(t.message ?: R.string.error_default.toString())
            }
        }
    }
}
