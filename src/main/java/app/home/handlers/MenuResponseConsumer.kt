/*
 * Publishes a menu reply on liveData. Success requires the success flag and a non-empty menu list,
 * so a successful reply with no menus is reported as an error.
 */
package app.home.handlers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.MenuResponse
import io.reactivex.functions.Consumer

class MenuResponseConsumer(private val liveData: MutableLiveData<DataWrapper<Any>>) :
		Consumer<MenuResponse> {

	override fun accept(result: MenuResponse) {
		if (result.success && result.menus?.isNotEmpty() == true) {
			LiveDataUtils.setSuccess(liveData, result.menus)
		} else {
			result.status.let {
				// Status "003" is passed on as the error text; other failures use the server
				// message or the default resource.
				if (it != "003") LiveDataUtils.setError(liveData, result.message ?: R.string.error_default.toString())
				else LiveDataUtils.setError(liveData, result.status)
			}
		}
	}
}
