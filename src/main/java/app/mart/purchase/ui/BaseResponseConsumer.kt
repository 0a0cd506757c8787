/*
 * Maps a response whose rows are purchase items into the shared result LiveData. A successful
 * response posts its rows as data, and any other response posts its message as an error.
 */
package app.mart.purchase.ui

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import app.core.util.DataWrapper
import com.wellanix.android.R
import com.wellanix.android.config.network.response.BaseResponse
import com.wellanix.android.data.mart.purchase.MartPurchaseItem
import io.reactivex.functions.Consumer

class BaseResponseConsumer<T : BaseResponse<List<MartPurchaseItem>>>(private val resultState: MutableLiveData<DataWrapper<List<MartPurchaseItem>>>) : Consumer<T> {
    override fun accept(t: T) {
        if (t.success) {
            // Rows go through unchanged, with no filtering or copying here.
            LiveDataUtils.postData(resultState, t.rows)
        } else {
            if (!t.success) {
                LiveDataUtils.postError(resultState, t.message)
            } else {
                val code = t.status
                val message = t.message
                LiveDataUtils.postError(resultState, if (code == "003") code else message ?: R.string.error_default.toString())
            }
        }
    }
}
