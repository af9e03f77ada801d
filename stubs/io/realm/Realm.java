package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stands in for Realm (io.realm.Realm): an in-memory store: one table of objects per model class and
 * configuration, in insertion order. The stored objects are the ones handed in, so later setter writes on
 * them are seen by later reads. Transactions run at once; after one, the change listeners of each object it
 * changed are called.
 */
public class Realm {
    private static final Map<RealmConfiguration, Map<Class<?>, List<Object>>> tables = new HashMap<>();
    private static final Map<RealmConfiguration, Realm> instances = new HashMap<>();
    static final Map<Object, List<RealmChangeListener>> listeners = new IdentityHashMap<>();
    private final RealmConfiguration config;
    private int count;

    Realm(RealmConfiguration config) {
        this.config = config;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The open instance of this configuration, counted once more. */
    public static synchronized Realm getInstance(RealmConfiguration config) {
        // One instance per configuration for all threads, unlike Realm, which keeps one per
        // thread.
        Realm realm = instances.get(config);
        if (realm == null) {
            instances.put(config, realm = new Realm(config));
        }
        realm.count++;
        return realm;
    }

    public RealmConfiguration getConfiguration() {
        return config;
    }

    /** Drops one count; the instance is closed when none is left. The stored objects stay. */
    public void close() {
        synchronized (Realm.class) {
            if (count > 0 && --count == 0) {
                instances.remove(config);
            }
        }
    }

    public boolean isClosed() {
        return count == 0;
    }

    public void executeTransaction(Transaction transaction) {
        run(() -> transaction.execute(this));
    }

    void run(Runnable transaction) {
        synchronized (Realm.class) {
            Map<Object, List<Object>> before = new IdentityHashMap<>();
            for (Object o : listeners.keySet()) {
                before.put(o, values(o));
            }
            transaction.run();
            for (Map.Entry<Object, List<Object>> e : before.entrySet()) {
                List<RealmChangeListener> ls = listeners.get(e.getKey());
                if (ls != null && !e.getValue().equals(values(e.getKey()))) {
                    for (RealmChangeListener l : new ArrayList<>(ls)) {
                        // Called at once on this thread, unlike Realm, which notifies later
                        // through the looper.
                        l.onChange(e.getKey());
                    }
                }
            }
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(this, rows(cls));
    }

    /** Stores the object as a new row. */
    public <E extends RealmModel> E copyToRealm(E object) {
        // No write-transaction or primary-key check, unlike Realm, which throws for both and
        // returns a managed copy.
        rows(object.getClass()).add(object);
        return object;
    }

    /** Copies the object into the stored row with the same @PrimaryKey, else stores it. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        Field key = null;
        for (Field f : fields(object.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                key = f;
            }
        }
        try {
            for (Object row : rows(object.getClass())) {
                if (key != null && Objects.equals(key.get(row), key.get(object))) {
                    for (Field f : fields(object.getClass())) {
                        f.set(row, f.get(object));
                    }
                    return (E) row;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // A class without @PrimaryKey is simply stored here, where Realm throws
        // IllegalArgumentException.
        return copyToRealm(object);
    }

    /** Removes every row of the class. */
    public void delete(Class<? extends RealmModel> cls) {
        rows(cls).clear();
    }

    List<Object> rows(Class<?> cls) {
        synchronized (Realm.class) {
            return tables.computeIfAbsent(config, c -> new HashMap<>()).computeIfAbsent(cls, c -> new ArrayList<>());
        }
    }

    /** The stored (not static, not @Ignore) fields of a model class and its superclasses. */
    static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Ignore.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static Object value(Object row, String name) {
        try {
            for (Field f : fields(row.getClass())) {
                if (f.getName().equals(name)) {
                    return f.get(row);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No field " + name + " in " + row.getClass().getName());
    }

    private static List<Object> values(Object row) {
        List<Object> values = new ArrayList<>();
        for (Field f : fields(row.getClass())) {
            values.add(value(row, f.getName()));
        }
        return values;
    }
}
