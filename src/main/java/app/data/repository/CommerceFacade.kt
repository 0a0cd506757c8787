package app.data.repository

import app.data.net.api.CommerceApi
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionDetailResponse
import com.wellanix.android.config.network.response.commercetransaction.CommerceTransactionResponse
import io.reactivex.Single
import java.util.HashMap

class CommerceFacade(val preferenceManager: PrefsStore, val commerceService: CommerceApi) {
    // The screens and view models reach the service and the preference store under these names too.
    val preferences get() = preferenceManager
    val api get() = commerceService
    val apiService get() = commerceService
    val service get() = commerceService

    /** The order lists are the same request with another m (order, proses, kirim). */
    fun getOrders(data: HashMap<String, String>) = getTransactions(data)

    fun getProcessOrders(data: HashMap<String, String>) = getTransactions(data)

    fun getTransactionDetails(invoiceNumber: String) = getTransactionDetail(invoiceNumber)
    /**
     * Sends the query map through placeOrder.
     */
    fun getTransactions(data: HashMap<String, String>): Single<CommerceTransactionResponse> {
        // Every method here throws NullPointerException before any request when no token is
        // stored.
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return commerceService.placeOrder(token!!, data)
    }

    fun getTransactionDetail(invoiceNumber: String): Single<CommerceTransactionDetailResponse> {
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return commerceService.getTransactionDetail(token!!, invoiceNumber)
    }
}
