/*
 * Publishes a banner reply on liveData. Success needs both the success flag and a non-empty banner
 * list, so an empty or null list in a successful reply still becomes an error.
 */
package app.home.handlers

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.agent.BannerResponse
import io.reactivex.functions.Consumer

class BannerResponseConsumer(private val liveData: MutableLiveData<DataWrapper<Any>>) :
		Consumer<BannerResponse> {

	override fun accept(result: BannerResponse) {
		if (result.success && result.bannerList?.isNotEmpty() == true) {
			LiveDataUtils.setSuccess(liveData, result.bannerList)
		} else {
			result.status.let {
				// Status "003" is passed on as the error text itself; other statuses use the
				// server message, or the default resource when it is null.
				if (it != "003") LiveDataUtils.setError(liveData, result.message ?: R.string.error_default.toString())
				else LiveDataUtils.setError(liveData, result.status)
			}
		}
	}
}
