package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Realm's RealmObject: the base of every model, with the object change listeners. */
public abstract class ae implements ad {

    public static <E extends ad> void addChangeListener(E object, z<E> listener) {
        synchronized (x.class) {
            x.listeners.computeIfAbsent(object, o -> new ArrayList<>()).add(listener);
        }
    }

    public static <E extends ad> void removeChangeListener(E object, z<E> listener) {
        synchronized (x.class) {
            List<z> ls = x.listeners.get(object);
            if (ls != null && ls.remove(listener) && ls.isEmpty()) {
                x.listeners.remove(object);
            }
        }
    }
}
