/*
 * Realm transaction that copies six address and profession values onto an existing EntryCustomer.
 */
package app.data.realm

import com.wellanix.android.data.entry.EntryCustomer
import io.realm.Realm

class CustomerUpdateTransaction(private val customer: EntryCustomer,
                                private val address: String,
                                private val postalCode: String,
                                private val country: String,
                                private val province: String,
                                private val city: String,
                                private val profession: String) :
    Realm.Transaction {
    /**
     * The assignments are saved only when customer is a managed object of this Realm; on an
     * unmanaged instance they change only the in-memory object.
     */
    override fun execute(realm: Realm) {
        customer.address = address
        customer.postalCode = postalCode
        customer.country = country
        customer.province = province
        customer.city = city
        customer.profession = profession
    }
}
