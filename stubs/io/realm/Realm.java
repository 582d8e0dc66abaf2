// Stands in for Realm Java's Realm (its native library is Android-only): an in-memory store per RealmObject class, keyed by the @PrimaryKey field.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Stored (managed) objects per class, by primary key value, in insertion order. Guarded by itself. */
    private static final Map<Class<?>, Map<Object, RealmObject>> STORE = new HashMap<>();
    /** One write transaction at a time, as Realm does across threads. */
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    /** One instance per thread, like Realm's per-thread cache. */
    private static final ThreadLocal<Realm> INSTANCES = ThreadLocal.withInitial(Realm::new);
    private static volatile String directory;

    /** The store's maps and each stored object's field values at beginTransaction; null outside a transaction. */
    private Map<Class<?>, Map<Object, RealmObject>> undo;
    private Map<RealmObject, RealmObject> undoValues;
    /** getDefaultInstance calls not yet closed; the last close closes this instance. */
    private int references;
    private boolean closed;

    private Realm() {
    }

    /** Opens the default store of the app's files directory; another directory starts with an empty store. */
    public static synchronized void init(Context context) {
        String dir = context.getFilesDir().getPath();
        if (!dir.equals(directory)) {
            synchronized (STORE) {
                STORE.clear();
            }
            directory = dir;
        }
    }

    public static Realm getDefaultInstance() {
        if (directory == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = INSTANCES.get();
        realm.references++;
        return realm;
    }

    /** Releases one getDefaultInstance; the last release closes this instance, and the thread's next one is new. */
    public void close() {
        if (references > 0 && --references == 0) {
            if (undo != null) {
                cancelTransaction();
            }
            closed = true;
            INSTANCES.remove();
        }
    }

    static Realm current() {
        return INSTANCES.get();
    }

    public void beginTransaction() {
        checkOpen();
        if (undo != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.lock();
        synchronized (STORE) {
            undo = new HashMap<>();
            undoValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, Map<Object, RealmObject>> e : STORE.entrySet()) {
                undo.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
                for (RealmObject o : e.getValue().values()) {
                    undoValues.put(o, copyFields(o, newInstance(o.getClass())));
                }
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        endTransaction();
    }

    /** Puts back the objects and field values the store had at beginTransaction. */
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (STORE) {
            undoValues.forEach((stored, saved) -> copyFields(saved, stored));
            STORE.clear();
            STORE.putAll(undo);
        }
        endTransaction();
    }

    /** Runs the transaction and commits it; if it throws, the changes are cancelled and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (undo != null) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> rows = new ArrayList<>();
        synchronized (STORE) {
            for (RealmObject o : STORE.getOrDefault(clazz, new HashMap<>()).values()) {
                rows.add(clazz.cast(o));
            }
        }
        return new RealmQuery<>(this, rows);
    }

    /** Stores a copy of the object, or copies its fields into the stored one with the same key; returns the stored one. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Object key = get(object, primaryKey(object.getClass()));
        synchronized (STORE) {
            Map<Object, RealmObject> rows = STORE.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
            RealmObject stored = rows.get(key);
            if (stored == null) {
                stored = newInstance(object.getClass());
                rows.put(key, stored);
            }
            return (E) copyFields(object, stored);
        }
    }

    void remove(RealmObject object) {
        checkInTransaction();
        synchronized (STORE) {
            Map<Object, RealmObject> rows = STORE.get(object.getClass());
            if (rows == null || !rows.values().removeIf(o -> o == object)) {
                throw new IllegalStateException("This object is not managed by Realm or was already deleted.");
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        if (undo == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void endTransaction() {
        undo = null;
        undoValues = null;
        WRITE_LOCK.unlock();
    }

    private static String primaryKey(Class<?> clazz) {
        for (Field f : clazz.getDeclaredFields()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f.getName();
            }
        }
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
    }

    static Object get(Object object, String name) {
        try {
            Field f = object.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist.", e);
        }
    }

    private static RealmObject copyFields(RealmObject from, RealmObject to) {
        try {
            for (Field f : from.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(to, f.get(from));
                }
            }
            return to;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            return (RealmObject) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
