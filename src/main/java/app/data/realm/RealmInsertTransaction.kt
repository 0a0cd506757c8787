/*
 * Realm transaction that writes one model object with a single insertOrUpdate call.
 */
package app.data.realm

import io.realm.Realm

class RealmInsertTransaction(private val realmObject: io.realm.RealmModel) : Realm.Transaction {
    override fun execute(realm: Realm) {
        realm.insertOrUpdate(realmObject)
    }
}
