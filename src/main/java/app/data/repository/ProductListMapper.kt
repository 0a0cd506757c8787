package app.data.repository

import com.wellanix.android.config.network.response.martpos.MartProductResponse
import io.reactivex.functions.Function

/**
 * Map step of the mart product-list request. The response goes on as it came, because
 * ProductResponseHandler reads both the success flag and the product list from it.
 */
object ProductListMapper : Function<MartProductResponse, MartProductResponse> {
    override fun apply(response: MartProductResponse): MartProductResponse = response
}
