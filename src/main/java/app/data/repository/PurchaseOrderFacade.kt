/*
 * Fetches a temporary purchase detail by code from the purchase order API. The aliases and the
 * service accessors all lead to the same purchaseOrderService call.
 */
package app.data.repository

import app.data.net.api.PurchaseOrderApi
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.order.PurchaseTempDetailResponse
import io.reactivex.Single

class PurchaseOrderFacade(val preferenceManager: PrefsStore,
                          val purchaseOrderService: PurchaseOrderApi) {
    // The screens and view models reach the service and the preference store under these names too.
    val preferences get() = preferenceManager
    val api get() = purchaseOrderService
    val service get() = purchaseOrderService

    /**
     * This plural name only delegates to getPurchaseTempDetail.
     */
    fun getPurchaseTempDetails(code: String) = getPurchaseTempDetail(code)
    fun getPurchaseTempDetail(code: String): Single<PurchaseTempDetailResponse> {
        val accessToken = preferenceManager.getString("USER_ACCESS_TOKEN")
        // A missing token is sent as an empty string rather than throwing, so the request is still
        // built and made.
        return purchaseOrderService.getPurchaseTempDetail(accessToken ?: "", code)
    }
}
