package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Stands in for Realm's RealmQuery: a filter over one class's stored objects. */
public class RealmQuery<E> {
    private final x realm;
    private final List<Object> rows;

    RealmQuery(x realm, List<Object> rows) {
        this.realm = realm;
        this.rows = new ArrayList<>(rows);
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        rows.removeIf(row -> !Objects.equals(x.value(row, field), value));
        return this;
    }

    /** findFirst: the first stored object, or null. */
    public E b() {
        return rows.isEmpty() ? null : (E) rows.get(0);
    }

    public ag<E> findAll() {
        ag<E> results = new ag<>(realm);
        for (Object row : rows) {
            results.add((E) row);
        }
        return results;
    }
}
