/*
 * STAND-IN for Realm Java's io.realm API: Realm's native library does not load on a JVM, so this
 * project ships a small in-memory store with the same public names. It is not the real library.
 */
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A handle on the in-memory store of one configuration. Every getDefaultInstance() returns a new
 * handle on the same process-wide store. Objects returned by queries are the store's own instances
 * (they play the part of managed objects: changing them inside a transaction changes the stored
 * data); insert stores a copy and copyFromRealm returns a copy.
 */
public class Realm implements Closeable {
    private static final String NOT_IN_TRANSACTION =
            "Changing Realm data can only be done from inside a transaction.";

    private static volatile boolean initialized;
    private static volatile String folder;
    private static volatile RealmConfiguration defaultConfiguration;

    final InMemoryStore store;
    private volatile boolean closed;
    private volatile boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.store = InMemoryStore.forName(configuration.getPath());
    }

    // ---- setup ------------------------------------------------------------------------------------

    /**
     * Marks the library ready and sets the default configuration ("default.realm" in the app's files
     * folder, as Realm keeps its file there: an app with other folders sees other data).
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
        folder = context.getFilesDir().getAbsolutePath();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static boolean isInitialized() {
        return initialized;
    }

    /** The files folder of the app that called init. */
    static String folder() {
        return folder;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    // ---- lifecycle --------------------------------------------------------------------------------

    /** Closing cancels a write transaction left open; closing twice does nothing. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // ---- transactions -----------------------------------------------------------------------------

    /** Waits while another thread holds the write transaction. */
    public void beginTransaction() {
        checkIfValid();
        if (inTransaction || store.isWriteLockedByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.begin();
        inTransaction = true;
    }

    /** Commits, then notifies change listeners of results whose content changed. */
    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        inTransaction = false;
        store.end(true);
    }

    /** Restores the object lists as they were at beginTransaction. */
    public void cancelTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        inTransaction = false;
        store.end(false);
    }

    public boolean isInTransaction() {
        return !closed && inTransaction;
    }

    /** Runs the transaction and commits; if it throws, the transaction is cancelled and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof Error) {
                throw (Error) e;
            }
            throw new RealmException("Exception inside transaction", e);
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    private void checkWritable() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException(NOT_IN_TRANSACTION);
        }
    }

    // ---- writes -----------------------------------------------------------------------------------

    /** Stores a copy; an object with the primary key of a stored one replaces it. */
    public void insert(RealmModel object) {
        checkWritable();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        store.upsert(object);
    }

    /** Stores a copy of each element, in order; see {@link #insert(RealmModel)}. */
    public void insert(Collection<? extends RealmModel> objects) {
        checkWritable();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        for (RealmModel object : objects) {
            insert(object);
        }
    }

    /** Same as {@link #insert(RealmModel)}: every insert here updates by primary key. */
    public void insertOrUpdate(RealmModel object) {
        insert(object);
    }

    /** Same as {@link #insert(Collection)}. */
    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        insert(objects);
    }

    /** Removes every stored object of every class. */
    public void deleteAll() {
        checkWritable();
        store.clear(null);
    }

    /** Removes every stored object of this class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkWritable();
        if (clazz == null) {
            throw new IllegalArgumentException("A non-null class must be provided");
        }
        store.clear(clazz);
    }

    // ---- reads ------------------------------------------------------------------------------------

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        if (clazz == null) {
            throw new IllegalArgumentException("A non-null class must be provided");
        }
        return new RealmQuery<>(this, clazz);
    }

    /** A detached copy of an object that is currently stored (one returned by a query). */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!store.holds(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return InMemoryStore.copy(realmObject);
    }

    /** Detached copies of stored objects, in iteration order. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }
}
