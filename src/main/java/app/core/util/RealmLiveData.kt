/*
 * Exposes Realm query results as LiveData, and pushes each change while at least one observer is
 * active.
 */
package app.core.util

import androidx.lifecycle.LiveData
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

class RealmLiveData<T: RealmModel> (private val realmResults: RealmResults<T>): LiveData<RealmResults<T>>() {

    private val listener = RealmChangeListener<RealmResults<T>> { t ->
        value = t
    }

    /**
     * The Realm listener is attached only while active and removed when inactive.
     */
    override fun onActive() {
        realmResults.addChangeListener(listener)
    }

    override fun onInactive() {
        realmResults.removeChangeListener(listener)
    }
}
