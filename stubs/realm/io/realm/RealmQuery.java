/*
 * STAND-IN for Realm Java's io.realm API: Realm's native library does not load on a JVM, so this
 * project ships a small in-memory store with the same public names. It is not the real library.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Conditions over the Java fields (the Kotlin property names) of a model class, all of which must
 * hold. Results keep the store's insertion order.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value == null ? null : value.longValue(), Long.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value, Long.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value, Boolean.class);
    }

    /** The first stored object that matches, or null. */
    public E findFirst() {
        realm.checkIfValid();
        for (Object row : realm.store.rows(clazz)) {
            if (matches(row)) {
                return clazz.cast(row);
            }
        }
        return null;
    }

    /** Live results: they re-run this query whenever the store has changed. */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, this, false);
    }

    /**
     * Runs synchronously; the only difference from findAll is that the first change listener
     * added to these results is called once at once, as when an asynchronous query completes.
     */
    public RealmResults<E> findAllAsync() {
        realm.checkIfValid();
        return new RealmResults<>(realm, this, true);
    }

    List<E> evaluate() {
        List<E> result = new ArrayList<>();
        for (Object row : realm.store.rows(clazz)) {
            if (matches(row)) {
                result.add(clazz.cast(row));
            }
        }
        return result;
    }

    private boolean matches(Object row) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = InMemoryStore.read(fields.get(i), row);
            if (actual instanceof Number && !(actual instanceof Long)) {
                actual = ((Number) actual).longValue();
            }
            if (!Objects.equals(actual, values.get(i))) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> condition(String fieldName, Object value, Class<?> kind) {
        realm.checkIfValid();
        Field field = fieldName == null ? null : InMemoryStore.field(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.",
                    fieldName, clazz.getSimpleName()));
        }
        if (!accepts(field.getType(), kind)) {
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' in class '%s' is of type %s, not %s.",
                    fieldName, clazz.getSimpleName(), field.getType().getSimpleName(), kind.getSimpleName()));
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    private static boolean accepts(Class<?> type, Class<?> kind) {
        if (kind == String.class) {
            return type == String.class;
        }
        if (kind == Boolean.class) {
            return type == boolean.class || type == Boolean.class;
        }
        return type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }
}
