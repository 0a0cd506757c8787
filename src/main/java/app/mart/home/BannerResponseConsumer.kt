/*
 * Turns a banner response into the state that BannerStateObserver renders: SUCCESS with the banner
 * list, or ERROR with a message.
 */
package app.mart.home

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.setError
import app.data.net.setSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.agent.BannerResponse
import io.reactivex.functions.Consumer

class BannerResponseConsumer(private val liveData: MutableLiveData<DataWrapper<*>>) : Consumer<Any> {
    override fun accept(t: Any) {
        t as BannerResponse

        // Checked in order, so a successful response whose list is null or empty falls through to
        // the status and message checks. For example, success with no banners and status "003"
        // becomes an ERROR carrying "003".
        when {
            t.success && !t.bannerList.isNullOrEmpty() -> {
                liveData.setSuccess(t.bannerList)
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
