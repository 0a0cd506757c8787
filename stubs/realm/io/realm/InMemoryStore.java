/*
 * STAND-IN for Realm Java's io.realm API: Realm's native library does not load on a JVM, so this
 * project ships a small in-memory store with the same public names. It is not the real library.
 */
package io.realm;

import io.realm.exceptions.RealmException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One process-wide store per configuration name: a list of objects per model class, in insertion
 * order. Data access synchronizes on the store; one write transaction at a time holds writeLock.
 */
final class InMemoryStore {
    private static final Map<String, InMemoryStore> STORES = new HashMap<>();

    /** Primary keys of the app's models, which carry no @PrimaryKey annotation. */
    private static final Map<String, String> PRIMARY_KEYS = Map.of(
            "EntryCustomer", "id",
            "Profile", "nm",
            "Product", "pc",
            "User", "idAgent",
            "UserToken", "appId");

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, KeyField> PK_FIELDS = new ConcurrentHashMap<>();

    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private Map<Class<?>, List<Object>> rollback;
    private final Set<RealmResults<?>> watched = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Bumped by every write and commit, so results know when to re-run their query. */
    private long version;

    static InMemoryStore forName(String name) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(name, n -> new InMemoryStore());
        }
    }

    // ---- transactions -------------------------------------------------------------------------

    boolean isWriteLockedByCurrentThread() {
        return writeLock.isHeldByCurrentThread();
    }

    void begin() {
        writeLock.lock();
        synchronized (this) {
            rollback = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                rollback.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    /** Ends the transaction; on commit, listeners of results whose content changed are told. */
    void end(boolean commit) {
        List<RealmResults<?>> toNotify;
        synchronized (this) {
            if (!commit && rollback != null) {
                tables.clear();
                tables.putAll(rollback);
            }
            rollback = null;
            version++;
            toNotify = new ArrayList<>(watched);
        }
        writeLock.unlock();
        if (commit) {
            for (RealmResults<?> results : toNotify) {
                results.onCommitted();
            }
        }
    }

    // ---- data ---------------------------------------------------------------------------------

    synchronized long version() {
        return version;
    }

    /** Stores a detached copy; an object whose primary key is already stored replaces that one. */
    synchronized void upsert(Object object) {
        Object copy = copy(object);
        List<Object> table = tables.computeIfAbsent(copy.getClass(), c -> new ArrayList<>());
        Field pk = primaryKey(copy.getClass());
        if (pk != null) {
            Object key = read(pk, copy);
            for (int i = 0; i < table.size(); i++) {
                if (Objects.equals(read(pk, table.get(i)), key)) {
                    table.set(i, copy);
                    version++;
                    return;
                }
            }
        }
        table.add(copy);
        version++;
    }

    synchronized void clear(Class<?> clazz) {
        if (clazz == null) {
            tables.clear();
        } else {
            tables.remove(clazz);
        }
        version++;
    }

    /** The stored objects of one class (the store's own instances), in insertion order. */
    synchronized List<Object> rows(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    synchronized boolean holds(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            for (Object row : table) {
                if (row == object) {
                    return true;
                }
            }
        }
        return false;
    }

    synchronized void watch(RealmResults<?> results, boolean on) {
        if (on) {
            watched.add(results);
        } else {
            watched.remove(results);
        }
    }

    // ---- reflection helpers -------------------------------------------------------------------

    /** Persisted fields: instance fields of the class and its superclasses, minus transient/@Ignore. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> result = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || hasAnnotation(f, "io.realm.annotations.Ignore")) {
                        continue;
                    }
                    f.setAccessible(true);
                    result.add(f);
                }
            }
            return Collections.unmodifiableList(result);
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    /** The @PrimaryKey field, else the one named in PRIMARY_KEYS for the class's simple name. */
    static Field primaryKey(Class<?> clazz) {
        return PK_FIELDS.computeIfAbsent(clazz, c -> {
            for (Field f : fields(c)) {
                if (hasAnnotation(f, "io.realm.annotations.PrimaryKey")) {
                    return new KeyField(f);
                }
            }
            String name = PRIMARY_KEYS.get(c.getSimpleName());
            return new KeyField(name == null ? null : field(c, name));
        }).field;
    }

    private static boolean hasAnnotation(Field f, String annotationName) {
        for (Annotation a : f.getAnnotations()) {
            if (a.annotationType().getName().equals(annotationName)) {
                return true;
            }
        }
        return false;
    }

    static Object read(Field f, Object target) {
        try {
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + f.getName(), e);
        }
    }

    /** A new instance made by the no-argument constructor, field by field; linked models are copied too. */
    static <T> T copy(T source) {
        return copy(source, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T source, Map<Object, Object> done) {
        Object known = done.get(source);
        if (known != null) {
            return (T) known;
        }
        Class<?> clazz = source.getClass();
        T target;
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            target = (T) constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RealmException("Class " + clazz.getName() + " must have a no-argument constructor", e);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new RealmException("Cannot create " + clazz.getName(), e);
        }
        done.put(source, target);
        try {
            for (Field f : fields(clazz)) {
                Object value = f.get(source);
                if (value instanceof RealmModel) {
                    value = copy(value, done);
                }
                f.set(target, value);
            }
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot copy " + clazz.getName(), e);
        }
        return target;
    }

    /** Cache entry that may hold no field (ConcurrentHashMap takes no null values). */
    private static final class KeyField {
        final Field field;

        KeyField(Field field) {
            this.field = field;
        }
    }
}
