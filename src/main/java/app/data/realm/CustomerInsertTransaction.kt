/*
 * Realm transaction that writes one EntryCustomer with insertOrUpdate, which overwrites any stored
 * object with the same primary key.
 */
package app.data.realm

import com.wellanix.android.data.entry.EntryCustomer
import io.realm.Realm

class CustomerInsertTransaction(private val customer: EntryCustomer) :
    Realm.Transaction {
    override fun execute(realm: Realm) {
        realm.insertOrUpdate(customer)
    }
}
