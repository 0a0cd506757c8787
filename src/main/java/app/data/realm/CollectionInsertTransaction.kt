/*
 * Realm transaction that writes a whole collection with one insertOrUpdate, after checking that it
 * runs inside a transaction and has a non-null collection.
 */
package app.data.realm

import io.realm.Realm

class CollectionInsertTransaction(private val collection: Collection<*>?) : Realm.Transaction {
    override fun execute(realm: Realm) {
        if (!realm.isInTransaction) {
            throw IllegalStateException("Changing Realm data can only be done from inside a transaction.")
        }
        if (collection == null) {
            throw IllegalArgumentException("Null objects cannot be inserted into Realm.")
        }
        // An empty collection is skipped, leaving the Realm unchanged.
        if (!collection.isEmpty()) {
            @Suppress("UNCHECKED_CAST")
            realm.insertOrUpdate(collection as Collection<io.realm.RealmModel>)
        }
    }
}
