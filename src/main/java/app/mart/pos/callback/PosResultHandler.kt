/*
 * Consumer for the POS submission response. It posts the encrypted invoice number on success and
 * the error reason otherwise.
 */
package app.mart.pos.callback

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.LiveDataUtils
import com.wellanix.android.config.network.response.martpos.MartPosResponse
import io.reactivex.functions.Consumer

class PosResultHandler<T>(private val liveData: MutableLiveData<DataWrapper<T>>) : Consumer<MartPosResponse> {
    override fun accept(t: MartPosResponse?) {
        if(t!!.isSuccess){
            LiveDataUtils.setSuccess(liveData, t.encryptedInvoiceNumber)
        } else {
            // error may be null, and then the error state carries a null reason.
            LiveDataUtils.setError(liveData, t.error?.reason)
        }
    }

}
