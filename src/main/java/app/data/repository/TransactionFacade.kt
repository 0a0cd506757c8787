/*
 * Forwards three order API calls (customer list, sale detail and staff lookup by password), each
 * with the stored access token. Unlike the facades that use !!, these replace a missing token with
 * an empty string, so every call still returns a request Single.
 */
package app.data.repository

import app.data.net.api.OrderApi
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.sale.DetailSaleResponse
import com.wellanix.android.config.network.response.transaction.CustomerResponse
import com.wellanix.android.config.network.response.transaction.PasswordResponse
import io.reactivex.Single

class TransactionFacade(val preferenceManager: PrefsStore,
                        val transactionService: OrderApi) {
    /**
     * agentId and category are forwarded unchanged, in that order, after the token.
     */
    fun getCustomers(agentId: String, category: String): Single<CustomerResponse> {
        val accessToken = preferenceManager.getString("USER_ACCESS_TOKEN")
        return transactionService.getCustomer(accessToken ?: "", agentId, category)
    }

    fun getSaleDetail(code: String): Single<DetailSaleResponse> {
        val accessToken = preferenceManager.getString("USER_ACCESS_TOKEN")
        return transactionService.getSaleDetail(accessToken ?: "", code)
    }

    /**
     * The password goes as the second argument to transactionService.getStaff. The
     * PasswordResponse is returned without any check here.
     */
    fun checkPassword(password: String): Single<PasswordResponse> {
        val accessToken = preferenceManager.getString("USER_ACCESS_TOKEN")
        return transactionService.getStaff(accessToken ?: "", password)
    }
}
