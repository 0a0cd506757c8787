/*
 * Turns a BannerResponse into a LiveData state. A success with a non-empty bannerList posts the
 * list. Otherwise an error is posted that carries the status when it equals "003", else the
 * message, falling back to error_default.
 */
package app.banner

import app.data.net.LiveDataUtils
import androidx.lifecycle.MutableLiveData
import com.wellanix.android.R
import com.wellanix.android.config.network.response.agent.BannerResponse
import io.reactivex.functions.Consumer

class BannerListResponseConsumer<T>(
    private val liveData: MutableLiveData<*>
) : Consumer<T> {

    override fun accept(t: T) {
        val response = t as BannerResponse

        if (response.success && !response.bannerList.isNullOrEmpty())
            LiveDataUtils.postSuccess(liveData, response.bannerList)
        else LiveDataUtils.postError(
            liveData,
            if (response.status == "003") response.status
            else response.message ?: R.string.error_default.toString()
        )
    }

}
