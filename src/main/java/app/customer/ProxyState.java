/*
 * Holds a proxy's model, realm, row, excluded field names and the valid and autoRefresh flags that
 * the setters check. ChangeNotifier passes a notification on to its listener, and validateValue
 * checks that an object passed in is a managed proxy from this same realm.
 */
package app.customer;

import app.customer.internal.ObserverList;
import app.customer.internal.ProxyRow;
import app.customer.internal.RealmObjectProxy;

import io.realm.internal.OsObject;

import java.util.List;

public final class ProxyState<E extends ImportCache> {

    public static ChangeNotifier DEFAULT_NOTIFIER = new ChangeNotifier();

    public static class ChangeNotifier
      implements ObserverList.Observer<OsObject.b> {
        /**
         * Casts the pair's listener to ModelWriter and calls write with the observer and null; a
         * listener of any other type throws ClassCastException.
         */
        @Override
        public void notifyObserver(
          final OsObject.b pair,
          final Object observer
        ) {
            ((ModelWriter) pair.listener).write(
                (ImportCache) observer,
                null
            );
        }
    }

    public E model;
    public BaseRealm realm;
    public ProxyRow row;

    public ObserverList<OsObject.b> observers =
      new ObserverList<>();

    public List<String> excludeFields;

    /**
     * True until {@link #invalidate()} is called.
     */
    public boolean valid = true;

    public boolean autoRefresh;

    public ProxyState(final E model) {
        this.model = model;
    }

    public final void validateValue(final ImportCache value) {
        if (
          !ModelValidator.isValid(value)
            || !(value instanceof RealmObjectProxy)
        ) {
            throw new IllegalArgumentException(
              "'value' is not a valid managed object."
            );
        }

        // Realms are compared by reference, so a proxy from a separate BaseRealm instance is
        // rejected even at the same path, unlike the path check in ProductRealmProxy.insert.
        if (
          ((RealmObjectProxy) value).getProxyState().realm != realm
        ) {
            throw new IllegalArgumentException(
              "'value' belongs to a different Realm."
            );
        }
    }

    /**
     * Marks this state as no longer valid and drops the excluded field names.
     */
    public void invalidate() {
        valid = false;
        excludeFields = null;
    }
}
