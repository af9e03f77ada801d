package io.realm;

/** Stands in for Realm's RealmChangeListener: a(t) is onChange. */
public interface z<T> {
    void a(T t);
}
