/*
 * Turns a banner response into a LiveData update: a successful response with a non-empty banner
 * list is posted as the result, and anything else as an error message.
 */
package app.main.observers

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.agent.BannerResponse
import io.reactivex.functions.Consumer

class BannerResponseConsumer<T>(private val liveData: MutableLiveData<T>) : Consumer<Any> {
    override fun accept(response: Any?) {
        val x = response as BannerResponse
        if(x.success && x.bannerList !=null && x.bannerList!!.isNotEmpty()){
            LiveDataUtils.postResult(liveData, x.bannerList)
        } else {
            // Status "003" is posted as the error message itself instead of the server message.
            if(x.status == "003") {
                LiveDataUtils.postErrorMessage(liveData, x.status!!)
            } else {
                val msg = x.message ?: R.string.error_default.toString()
                LiveDataUtils.postErrorMessage(liveData, msg)
            }

        }
    }

}
