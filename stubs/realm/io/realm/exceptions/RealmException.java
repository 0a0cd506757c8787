/*
 * STAND-IN for Realm Java's io.realm API: Realm's native library does not load on a JVM, so this
 * project ships a small in-memory store with the same public names. It is not the real library.
 */
package io.realm.exceptions;

/** Failure inside the in-memory store (for example a model without a no-argument constructor). */
public class RealmException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
