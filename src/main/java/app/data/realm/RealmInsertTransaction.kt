package app.data.realm

import app.customer.Realm

/**
 * Works like the customer insert but takes any d1.b.x value, which goes to R unchanged.
 */
class RealmInsertTransaction(private val realmObject: d1.b.x) : Realm.Transaction {
    override fun execute(realm: Realm) {
        realm.R(realmObject)
    }
}
