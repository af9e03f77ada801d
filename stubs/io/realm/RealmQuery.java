package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Stands in for Realm's RealmQuery: a filter over one class's stored objects. */
public class RealmQuery<E> {
    private final Realm realm;
    private final List<Object> rows;

    RealmQuery(Realm realm, List<Object> rows) {
        this.realm = realm;
        this.rows = new ArrayList<>(rows);
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        rows.removeIf(row -> !Objects.equals(Realm.value(row, field), value));
        return this;
    }

    /** The first stored object, or null. */
    public E findFirst() {
        return rows.isEmpty() ? null : (E) rows.get(0);
    }

    public RealmResults<E> findAll() {
        // This list is a snapshot taken here; Realm's RealmResults update live.
        RealmResults<E> results = new RealmResults<>(realm);
        for (Object row : rows) {
            results.add((E) row);
        }
        return results;
    }
}
