package app.data.repository

import app.data.net.api.CommerceApi
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionDetailResponse
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionResponse
import io.reactivex.Observable
import java.util.HashMap

class CommerceFacade(private val preferenceManager: PrefsStore, private val commerceService: CommerceApi) {
    /**
     * Sends the query map through placeOrder.
     */
    fun getTransactions(data: HashMap<String, String>): Observable<CommerceTransactionResponse> {
        // Every method here throws NullPointerException before any request when no token is
        // stored.
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return commerceService.placeOrder(token!!, data)
    }

    fun getTransactionDetail(invoiceNumber: String): Observable<CommerceTransactionDetailResponse> {
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return commerceService.getTransactionDetail(token!!, invoiceNumber)
    }
}
