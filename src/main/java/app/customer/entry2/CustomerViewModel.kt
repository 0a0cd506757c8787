package app.customer.entry2

import androidx.lifecycle.LiveData
import app.core.util.RealmLiveData
import app.data.net.LiveDataUtils
import app.data.repository.AuthFacade
import app.data.repository.CustomerFacade
import app.data.repository.GeneralFacade
import app.data.repository.TransactionFacade
import app.ui.base.AuthViewModel
import com.wellanix.android.data.entry.EntryCustomer
import com.wellanix.android.data.entry.SearchCustomer
import io.realm.internal.OsResults
import io.realm.internal.TableQuery
import io.realm.internal.core.DescriptorOrdering

class CustomerViewModel(
    val customerRepository: CustomerFacade,
    val generalRepository: GeneralFacade,
    authRepository: AuthFacade,
    val transactionRepository: TransactionFacade
) : AuthViewModel(authRepository) {

    class CustomerResultsObserver(
        val liveData: androidx.lifecycle.MutableLiveData<EntryCustomer>
    ) : androidx.lifecycle.Observer<Any> {
        /**
         * An empty result set posts nothing, and a null lookup result is skipped. Either way the
         * LiveData has no value until a customer is stored.
         */
        override fun onChanged(t: Any?) {
            (t as d1.b.b0<*>?)?.let { results ->
                if (!results.isEmpty()) {
                    val customers = results.a(true, null) as EntryCustomer?
                    customers?.let {
                        liveData.k(customers)
                    }
                }
            }
        }
    }

    /**
     * Returns a LiveData driven by the stored EntryCustomer rows. It stays without a value while
     * none exist.
     */
    fun getCustomers(): LiveData<EntryCustomer> {
        val liveData = androidx.lifecycle.MutableLiveData<EntryCustomer>()
        val realm = LiveDataUtils.openSession(customerRepository.realm).realm
        // Asynchronous query over all stored EntryCustomer rows
        realm.f()
        val ordering = DescriptorOrdering()
        val isRealmModel = d1.b.x::class.java.isAssignableFrom(EntryCustomer::class.java)
        var query: TableQuery? = null
        // EntryCustomer must be assignable to d1.b.x. Otherwise query stays null and the non-null
        // assertions below throw.
        if (isRealmModel) {
            val table = realm.v.d(EntryCustomer::class.java).c_3
            val nativeWhere = table.nativeWhere(table.m)
            query = TableQuery(table.n, table, nativeWhere)
        }
        realm.f()
        (realm.p.capabilities as d1.b.w0.s.a).b("Async query cannot be created on current thread.")
        // Both branches build the same native results from the query and an empty ordering. They
        // differ only in the wrapper class, which depends on mode.
        val mode = if (realm.p.isPartial()) d1.b.w0.w.a.d else d1.b.w0.w.a.c
        val results: OsResults
        if (mode.a != null) {
            val sharedRealm = realm.p
            query!!.a()
            val nativeResults = OsResults.nativeCreateResults(sharedRealm.nativePtr, query.n, ordering.m)
            results = d1.b.w0.r(sharedRealm, query.m, nativeResults, mode)
        } else {
            val sharedRealm = realm.p
            query!!.a()
            val nativeResults = OsResults.nativeCreateResults(sharedRealm.nativePtr, query.n, ordering.m)
            results = OsResults(sharedRealm, query.m, nativeResults)
        }
        val realmResults = d1.b.b0(realm, results, EntryCustomer::class.java)
        RealmLiveData(realmResults).f(CustomerResultsObserver(liveData))
        return liveData
    }

    /**
     * A null customer yields a new record in "add" mode. Otherwise the record is in "edit" mode
     * and copies every field of the search result.
     */
    fun createCustomerFrom(customer: SearchCustomer?): LiveData<EntryCustomer> {
        val liveData = androidx.lifecycle.MutableLiveData<EntryCustomer>()
        val entryCustomer = EntryCustomer()
        if (customer == null) {
            entryCustomer.mode = "add"
        } else {
            entryCustomer.mode = "edit"
        }
        customer?.run {
            entryCustomer.apply {
                cityId = this@run.ci
                customerName = this@run.customerName
                gender = this@run.gender
                marriageStatus = this@run.marriageStatus
                // identityCard maps to identityNumber and address1 maps to address. The other
                // fields keep their names.
                identityNumber = this@run.identityCard
                placeOfBirth = this@run.placeOfBirth
                dateOfBirth = this@run.dateOfBirth
                address = this@run.address1
                postalCode = this@run.postalCode
                country = this@run.country
                province = this@run.province
                city = this@run.city
                profession = this@run.profession
                mobilePhone = this@run.mobilePhone
                email = this@run.email
                bankAccountNumber = this@run.bankAccountNumber
                bankAccountName = this@run.bankAccountName
                bankName = this@run.bankName
                bankCity = this@run.bankCity
                uplineId = this@run.uplineId
                uplineName = this@run.uplineName
                sponsorId = this@run.sponsorId
                sponsorName = this@run.sponsorName
            }
        }
        // The record is saved before it is handed to liveData, whether in add or edit mode.
        customerRepository.saveCustomer(entryCustomer)
        liveData.j(entryCustomer)
        return liveData
    }
}
