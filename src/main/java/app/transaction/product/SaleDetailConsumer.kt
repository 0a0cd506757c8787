/*
 * Publishes the sale detail list of a successful response as success on the LiveData.
 */
package app.transaction.product

import androidx.lifecycle.MutableLiveData
import app.data.net.LiveDataUtils
import com.wellanix.android.config.network.response.sale.DetailSaleResponse
import io.reactivex.functions.Consumer

class SaleDetailConsumer<T>(
    private val liveData: MutableLiveData<T>
) : Consumer<DetailSaleResponse?> {

    override fun accept(t: DetailSaleResponse?) {
        // An unsuccessful response or an empty detail list posts nothing, so observers receive no
        // new value.
        if (t!!.isSuccess && t.saleDetail.isNotEmpty()) {
            LiveDataUtils.postSuccess(liveData, t.saleDetail)
        }
    }
}
