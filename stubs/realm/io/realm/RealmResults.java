/*
 * STAND-IN for Realm Java's io.realm API: Realm's native library does not load on a JVM, so this
 * project ships a small in-memory store with the same public names. It is not the real library.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A read-only, live list of the objects that match a query: it re-runs the query whenever the
 * store has changed since it last looked. After each commit, change listeners are called if the
 * matching objects, or any of their field values, changed. A listener runs on the looper of the
 * thread that added it (directly when that is the committing thread's looper or when it had none).
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final boolean async;
    private final List<Entry<E>> listeners = new CopyOnWriteArrayList<>();
    private List<E> rows = new ArrayList<>();
    private long rowsVersion = -1;
    private List<Object> fingerprint;
    private boolean asyncDelivered;

    RealmResults(Realm realm, RealmQuery<E> query, boolean async) {
        this.realm = realm;
        this.query = query;
        this.async = async;
    }

    private synchronized List<E> rows() {
        long version = realm.store.version();
        if (version != rowsVersion) {
            rows = query.evaluate();
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** The first object; IndexOutOfBoundsException when there is none. */
    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        boolean deliverNow;
        synchronized (this) {
            if (listeners.isEmpty()) {
                fingerprint = fingerprint(rows());
                realm.store.watch(this, true);
            }
            listeners.add(new Entry<>(listener, Looper.myLooper()));
            deliverNow = async && !asyncDelivered;
            asyncDelivered = true;
        }
        if (deliverNow) {
            listener.onChange(this);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        synchronized (this) {
            for (Entry<E> entry : listeners) {
                if (entry.listener == listener) {
                    listeners.remove(entry);
                }
            }
            if (listeners.isEmpty()) {
                realm.store.watch(this, false);
            }
        }
    }

    /** Called by the store after a commit, outside its locks. */
    void onCommitted() {
        if (realm.isClosed()) {
            realm.store.watch(this, false);
            return;
        }
        synchronized (this) {
            List<Object> now = fingerprint(rows());
            if (now.equals(fingerprint)) {
                return;
            }
            fingerprint = now;
        }
        for (Entry<E> entry : listeners) {
            Runnable call = () -> {
                if (!realm.isClosed() && listeners.contains(entry)) {
                    entry.listener.onChange(this);
                }
            };
            if (entry.looper == null || entry.looper == Looper.myLooper()) {
                call.run();
            } else {
                new Handler(entry.looper).post(call);
            }
        }
    }

    /** The objects themselves followed by their field values, to notice any change. */
    private static List<Object> fingerprint(List<?> objects) {
        List<Object> result = new ArrayList<>();
        for (Object object : objects) {
            result.add(new Identity(object));
            for (Field f : InMemoryStore.fields(object.getClass())) {
                Object value = InMemoryStore.read(f, object);
                result.add(value instanceof RealmModel ? new Identity(value) : value);
            }
        }
        return result;
    }

    private static final class Entry<E extends RealmModel> {
        final RealmChangeListener<RealmResults<E>> listener;
        final Looper looper;

        Entry(RealmChangeListener<RealmResults<E>> listener, Looper looper) {
            this.listener = listener;
            this.looper = looper;
        }
    }

    /** Compares by reference, whatever equals the model defines. */
    private static final class Identity {
        final Object object;

        Identity(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Identity && ((Identity) other).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }
}
