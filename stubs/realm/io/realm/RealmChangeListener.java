/*
 * STAND-IN for Realm Java's io.realm API: Realm's native library does not load on a JVM, so this
 * project ships a small in-memory store with the same public names. It is not the real library.
 */
package io.realm;

/** Called with the changed collection after a commit changed what it holds. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
