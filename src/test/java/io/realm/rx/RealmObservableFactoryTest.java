/*
 * Checks that the factory's object observable emits at subscribe and again on each committed
 * change, and emits nothing after unsubscribe, when the factory's per-object reference map must be
 * empty.
 */
package io.realm.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zc.base.bean.RechargeLimit;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import rx.Subscription;

public class RealmObservableFactoryTest {

    @Test
    public void emitsOnSubscribeAndOnChangeThenReleasesOnUnsubscribe() throws Exception {
        Realm realm = Realm.getInstance(new RealmConfiguration());
        RechargeLimit limit = new RechargeLimit();
        realm.executeTransaction(r -> r.copyToRealm(limit));
        RealmObservableFactory factory = new RealmObservableFactory();
        List<RechargeLimit> seen = new ArrayList<>();

        Subscription subscription = factory.from(realm, limit).subscribe(seen::add);
        assertEquals(1, seen.size());
        // The first emission is the very instance passed to from.
        assertSame(limit, seen.get(0));
        realm.executeTransaction(r -> r.where(RechargeLimit.class).findFirst().setOpen(1));
        assertEquals(2, seen.size());

        subscription.unsubscribe();
        realm.executeTransaction(r -> limit.setOpen(2));
        assertEquals(2, seen.size());
        // objectRefs holds a counter whose private references map is read by reflection; an empty
        // map means unsubscribe released the object.
        Object counter = factory.objectRefs.get();
        Field counts = counter.getClass().getDeclaredField("references");
        counts.setAccessible(true);
        assertTrue(((Map<?, ?>) counts.get(counter)).isEmpty());
        realm.close();
        assertTrue(realm.isClosed());
    }
}
