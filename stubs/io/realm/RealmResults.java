package io.realm;

import java.util.ArrayList;

/** Stands in for Realm's RealmResults: the objects a query found, in insertion order. */
public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    /** Removes these objects from the store. */
    public void deleteAllFromRealm() {
        // There is no write-transaction check here, unlike Realm, which throws outside a
        // transaction.
        for (E e : this) {
            realm.rows(e.getClass()).removeIf(row -> row == e);
        }
        clear();
    }
}
