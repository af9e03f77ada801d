package io.realm.a;

import io.realm.ad;
import io.realm.h;
import io.realm.i;
import io.realm.x;

import rx.Observable;

/**
 * Interface for generating Rx observables from Realm objects.
 */
public interface b_2 {
    <E extends ad> Observable<E> a(x realm, E object);
    /**
     * This overload is for i objects and takes an h in place of an x.
     */
    Observable<i> a(h realm, i object);
}
