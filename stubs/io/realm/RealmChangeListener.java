package io.realm;

/** Stands in for Realm's RealmChangeListener. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
