/*
 * Consumer for the product search response. It posts the product list on a non-empty success and
 * an error state in every other case.
 */
package app.mart.pos.callback

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.R
import com.wellanix.android.config.network.response.martpos.MartProductResponse
import io.reactivex.functions.Consumer

class ProductResponseHandler<T>(private val liveData: MutableLiveData<DataWrapper<T>>) :
    Consumer<MartProductResponse> {
    override fun accept(t: MartProductResponse?) {
        // Success needs both the flag and a non-empty product list.
        if(t!!.isSuccess && !t.productList.isNullOrEmpty()){
            LiveDataUtils.setSuccess(liveData, t.productList)
        } else if(t.isSuccess && !t.productList.isNullOrEmpty()){
            LiveDataUtils.setError(liveData, t.message)
        } else {
            // Failed calls and successful calls with an empty list end here. Status "003" is
            // posted as the error text, otherwise the message or the default string.
            val status = t.status
            val errorMsg = t.message ?: R.string.error_default.toString()
            LiveDataUtils.setError(liveData, if(status == "003") status else errorMsg)
        }
    }

}
