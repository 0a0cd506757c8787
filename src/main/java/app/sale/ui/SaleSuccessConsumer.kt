/*
 * Turns a SaleResponse into LiveData state: success with a non-empty saleList posts the list, and
 * anything else posts an error. For errors, status "003" is posted itself, while other statuses
 * post message, or the error_default resource id as text when message is null; for example success
 * false, status "003" posts "003". Other input types fail the cast.
 */
package app.sale.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import app.data.net.postSuccess
import com.wellanix.android.R
import com.wellanix.android.config.network.response.sale.SaleResponse
import io.reactivex.functions.Consumer

class SaleSuccessConsumer<T>(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<T> {

    override fun accept(t: T) {
        //Response
        (t as SaleResponse).run {
            when {
                //data berhasil didapatkan
                success && !saleList.isNullOrEmpty() ->
                    //kirim list kelompok objek data
                    liveData.postSuccess(saleList)
                success && !saleList.isNullOrEmpty() ->
                    liveData.postError(message)
                //error dari server
                else ->
                    //kirim pesan atau status sebagai pesan error
                    liveData.postError(if (status != "003") message ?: R.string.error_default.toString() else status)
            }
        }
    }
}
