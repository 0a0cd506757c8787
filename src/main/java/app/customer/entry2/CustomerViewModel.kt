/*
 * Holds the repositories used by the customer entry screens and turns stored EntryCustomer rows
 * into LiveData. getCustomers watches an asynchronous Realm query with a forever observer and
 * relays its first row. The removal of each such observer is queued in sessionCleanups and run
 * when the view model is cleared. createCustomerFrom builds a new entry from a search result, or a
 * blank one, saves it, and emits it at once.
 */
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
import io.realm.RealmResults

class CustomerViewModel(
    val customerRepository: CustomerFacade,
    val generalRepository: GeneralFacade,
    authRepository: AuthFacade,
    val transactionRepository: TransactionFacade
) : AuthViewModel(authRepository) {

    /**
     * Relays only the first row of a non-empty result set; empty or null results leave the
     * LiveData unchanged, so its observers keep the previous customer.
     */
    class CustomerResultsObserver(
        val liveData: androidx.lifecycle.MutableLiveData<EntryCustomer>
    ) : androidx.lifecycle.Observer<Any> {
        override fun onChanged(t: Any?) {
            (t as RealmResults<*>?)?.let { results ->
                if (!results.isEmpty()) {
                    val customers = results.first() as EntryCustomer?
                    customers?.let {
                        liveData.setValue(customers)
                    }
                }
            }
        }
    }

    /**
     * Each entry undoes one observeForever call made by getCustomers; without running them, the
     * query source would keep holding its observer after the view model is gone.
     */
    private val sessionCleanups = mutableListOf<() -> Unit>()

    override fun onCleared() {
        // The cleanups run before super.onCleared, and the list is then emptied so none of them
        // can run twice.
        sessionCleanups.forEach { it() }
        sessionCleanups.clear()
        super.onCleared()
    }

    fun getCustomers(): LiveData<EntryCustomer> {
        val liveData = androidx.lifecycle.MutableLiveData<EntryCustomer>()
        val realm = LiveDataUtils.openSession(customerRepository.realm).realm
        // Asynchronous query over all stored EntryCustomer rows
        val realmResults = realm.where(EntryCustomer::class.java).findAllAsync()
        val source = RealmLiveData(realmResults)
        val observer = CustomerResultsObserver(liveData)
        // Every call adds another forever observer and another cleanup, so repeated calls stack
        // observers until onCleared runs.
        source.observeForever(observer)
        sessionCleanups.add { source.removeObserver(observer) }
        return liveData
    }

    fun createCustomerFrom(customer: SearchCustomer?): LiveData<EntryCustomer> {
        val liveData = androidx.lifecycle.MutableLiveData<EntryCustomer>()
        // The mode is "add" for a blank customer when no search result is given and "edit"
        // otherwise, and it is later sent as the "mode" request parameter on submit.
        val entryCustomer = EntryCustomer()
        if (customer == null) {
            entryCustomer.mode = "add"
        } else {
            entryCustomer.mode = "edit"
        }
        customer?.run {
            entryCustomer.apply {
                // Every field is copied under the same name except identityCard, which goes to
                // identityNumber, and address1, which goes to address; a null search result leaves
                // them all at their defaults.
                ci = this@run.ci
                customerName = this@run.customerName
                gender = this@run.gender
                marriageStatus = this@run.marriageStatus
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
        // The entry is saved before it is emitted; setValue means the returned LiveData already
        // holds it, and this method must therefore be called on the main thread.
        customerRepository.saveCustomer(entryCustomer)
        liveData.setValue(entryCustomer)
        return liveData
    }
}
