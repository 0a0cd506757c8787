/*
 * Wraps one Realm instance in a holder that exposes it as a read-only property.
 */
package app.data.realm

import io.realm.Realm

class RealmHolder(val realm: Realm)
