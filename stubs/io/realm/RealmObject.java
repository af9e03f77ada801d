package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Realm's RealmObject: the base of every model, with the object change listeners. */
public abstract class RealmObject implements RealmModel {

    public static <E extends RealmModel> void addChangeListener(E object, RealmChangeListener<E> listener) {
        synchronized (Realm.class) {
            // Realm throws for null listeners or unmanaged objects; this stub registers any.
            Realm.listeners.computeIfAbsent(object, o -> new ArrayList<>()).add(listener);
        }
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmChangeListener<E> listener) {
        synchronized (Realm.class) {
            List<RealmChangeListener> ls = Realm.listeners.get(object);
            if (ls != null && ls.remove(listener) && ls.isEmpty()) {
                Realm.listeners.remove(object);
            }
        }
    }
}
