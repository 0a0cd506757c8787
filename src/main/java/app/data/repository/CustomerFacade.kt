/*
 * Wraps the customer API and the local Realm. searchCustomer looks up a customer with the stored
 * access token. saveCustomer writes an EntryCustomer through a CustomerInsertTransaction on the
 * Realm that LiveDataUtils returns for the injected instance.
 */
package app.data.repository

import app.data.net.LiveDataUtils
import app.data.net.api.CustomerApi
import app.data.realm.CustomerInsertTransaction
import app.prefs.PrefsStore
import com.wellanix.android.config.network.response.customer.SearchCustomerResponse
import com.wellanix.android.data.entry.EntryCustomer
import io.realm.Realm
import io.reactivex.Single

class CustomerFacade(val customerService: CustomerApi,
                     val preferenceManager: PrefsStore,
                     val realm: Realm) {
    // The screens and view models reach the service and the preference store under these names too.
    val preferences get() = preferenceManager
    val api get() = customerService
    val apiService get() = customerService

    fun searchCustomer(customerId: String) : Single<SearchCustomerResponse> {
        // If no token is stored, the !! throws a NullPointerException here, before any request
        // Single is built.
        val token = preferenceManager.getString("USER_ACCESS_TOKEN")
        return customerService.searchCustomer(token!!, customerId)
    }

    fun saveCustomer(tempCustomer: EntryCustomer) {
        // Realm's executeTransaction commits when the transaction returns, and cancels and
        // rethrows when it throws.
        LiveDataUtils.getRealmHolder(realm)
                .realm.executeTransaction(CustomerInsertTransaction(tempCustomer))
    }
}
