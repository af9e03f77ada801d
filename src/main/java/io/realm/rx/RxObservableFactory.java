package io.realm.rx;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmModel;

import rx.Observable;

/**
 * Interface for generating Rx observables from Realm objects.
 */
public interface RxObservableFactory {
    <E extends RealmModel> Observable<E> from(Realm realm, E object);
    /**
     * This overload is for DynamicRealmObject objects and takes a DynamicRealm in place of a Realm.
     */
    Observable<DynamicRealmObject> from(DynamicRealm realm, DynamicRealmObject object);
}
