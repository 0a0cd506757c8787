package app.data.repository

import app.data.net.api.PurchaseOrderApi
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.order.PurchaseTempDetailResponse
import io.reactivex.Observable

class PurchaseOrderFacade(private val preferenceManager: PrefsStore,
                          private val purchaseOrderService: PurchaseOrderApi) {
    fun getPurchaseTempDetail(code: String): Observable<PurchaseTempDetailResponse> {
        val accessToken = preferenceManager.getString("USER_ACCESS_TOKEN")
        // A missing token is sent as an empty string rather than failing locally.
        return purchaseOrderService.getPurchaseTempDetail(accessToken ?: "", code)
    }
}
