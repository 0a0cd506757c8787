package app.data.realm

import com.wellanix.android.data.entry.EntryCustomer
import app.customer.Realm

class CustomerInsertTransaction(private val customer: EntryCustomer) :
    Realm.Transaction {
    /**
     * Hands the customer as given to R on the passed realm; no field is set or checked here.
     */
    override fun execute(realm: Realm) {
        realm.R(customer)
    }
}
