package com.zc.base.data;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

/**
 * The app's one store: the Realm the login fills and the screens read. Writes run in their own
 * transaction; reads return the stored objects.
 */
public class DataStore {
    /**
     * Realm instances are bound to the thread that opens them. This one opens when the store is
     * built and must be used only on that thread.
     */
    private final Realm realm = Realm.getInstance(new RealmConfiguration());

    public Realm getRealm() {
        return realm;
    }

    /**
     * The first stored row, or null.
     */
    public <E extends RealmModel> E findFirst(Class<E> cls) {
        return realm.where(cls).findFirst();
    }

    /**
     * Another name for findFirst.
     */
    public <E extends RealmModel> E getEntity(Class<E> cls) {
        return findFirst(cls);
    }

    public <E extends RealmModel> E load(Class<E> cls) {
        return findFirst(cls);
    }

    /**
     * Every stored row, in the order stored.
     */
    public <E extends RealmModel> List<E> findAll(Class<E> cls) {
        // Realm returns live results, not a copy, so the list follows later writes.
        return realm.where(cls).findAll();
    }

    public <E extends RealmModel> List<E> loadAll(Class<E> cls) {
        return findAll(cls);
    }

    /**
     * Deletes the rows whose field holds the value.
     */
    public <E extends RealmModel> void delete(final Class<E> cls, final String field, final String value) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A field name that is not in the model makes Realm throw.
                realm.where(cls).equalTo(field, value).findAll().deleteAllFromRealm();
            }
        });
    }

    public void deleteAll(final Class<? extends RealmModel> cls) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes every row of the class in one transaction.
                realm.delete(cls);
            }
        });
    }
}
