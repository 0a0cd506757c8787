/*
 * Turns a province response into either a result or an error on the given live data.
 */
package app.agentregistration.register

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.user.ProvinceResponse
import io.reactivex.functions.Consumer

class ProvinceResponseConsumer<T: ProvinceResponse>(private val liveData: MutableLiveData<Any?>) : Consumer<T> {

    override fun accept(it: T) {
        // A successful response with a null or empty province list still takes the error branch.
        if (it.success && !it.provinces.isNullOrEmpty()) {
            LiveDataUtils.setResult(liveData, it.provinces)

        } else {
            // When the status is "003", the status itself becomes the message. Otherwise the
            // server message is used, or else the default error resource id as text.
            val message = if (it.status == "003") {
                it.status
            } else {
                it.message ?: R.string.error_default.toString()
            }
            LiveDataUtils.setError(liveData, message)
        }
    }

}
