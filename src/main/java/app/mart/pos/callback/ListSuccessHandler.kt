/*
 * Success consumer that posts the rows of a BaseResponse only when the call succeeded with a
 * non-empty collection.
 */
package app.mart.pos.callback

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.config.network.response.BaseResponse
import io.reactivex.functions.Consumer

class ListSuccessHandler<T : Collection<*>>(private val liveData: MutableLiveData<DataWrapper<T>>) :
    Consumer<BaseResponse<T>> {
    override fun accept(t: BaseResponse<T>?) {
        // Failed or empty responses post nothing, so the LiveData keeps whatever state it had
        // before.
        if (t!!.isSuccess && !t.rows.isNullOrEmpty()) {
            LiveDataUtils.setSuccess(liveData, t.rows)
        }
    }
}
