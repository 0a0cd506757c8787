package app.data.repository

import app.data.net.LiveDataUtils
import app.data.net.api.CustomerApi
import app.data.realm.CustomerInsertTransaction
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.customer.SearchCustomerResponse
import com.wellanix.android.data.entry.EntryCustomer
import app.customer.q
import io.reactivex.Observable

class CustomerFacade(private val customerService: CustomerApi,
                     private val preferenceManager: PrefsStore,
                     private val realm: q) {
    /**
     * Throws NullPointerException when no access token is stored.
     */
    fun searchCustomer(customerId: String) : Observable<SearchCustomerResponse> {
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return customerService.searchCustomer(token!!, customerId)
    }

    /**
     * Wraps tempCustomer in a CustomerInsertTransaction and passes it to K on the realm from the
     * holder for this q.
     */
    fun saveCustomer(tempCustomer: EntryCustomer) {
        LiveDataUtils.getRealmHolder(realm)
                .realm.K(CustomerInsertTransaction(tempCustomer))
    }
}
