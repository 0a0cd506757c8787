package app.sale.ui

import androidx.lifecycle.MutableLiveData
import app.core.util.DataWrapper
import app.data.net.postError
import com.wellanix.android.R
import io.reactivex.functions.Consumer
import retrofit2.HttpException

/**
 * Turns a stream failure into an error message. T must be a Throwable, or the cast throws.
 */
class DetailSaleErrorConsumer<T>(private val liveData: MutableLiveData<DataWrapper<*>>) :
    Consumer<T> {

    override fun accept(t: T) {
        //klasifikasi exception
        val error = when(val throwable = t as Throwable) {
            //http exception atau 4xx dan 5xx
            is HttpException ->
                //deteksi kode network
                when(throwable.response()?.raw()?.code) {
                    //error default
                    500 -> R.string.error_default.toString()
                    //error session habis
                    401 -> R.string.error_session_expired.toString()
                    //bukan keduanya maka intepretasi sebagai masalah koneksi
                    else -> R.string.error_no_connection.toString()
                }
            //selain http exception maka error default
            else -> R.string.error_default.toString()
        }
        //kirim pesan error
        liveData.postError(error)
    }
}
