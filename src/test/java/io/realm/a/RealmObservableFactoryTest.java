package io.realm.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zc.base.bean.RechargeLimit;

import io.realm.aa;
import io.realm.x;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import rx.Subscription;

public class RealmObservableFactoryTest {

    @Test
    public void emitsOnSubscribeAndOnChangeThenReleasesOnUnsubscribe() throws Exception {
        x realm = x.b(new aa());
        RechargeLimit limit = new RechargeLimit();
        realm.a((x.a_2) r -> r.a(limit));
        a_2 factory = new a_2();
        List<RechargeLimit> seen = new ArrayList<>();

        Subscription subscription = factory.a(realm, limit).subscribe(seen::add);
        assertEquals(1, seen.size());
        assertSame(limit, seen.get(0));
        realm.a((x.a_2) r -> r.a(RechargeLimit.class).b().setOpen(1));
        assertEquals(2, seen.size());

        subscription.unsubscribe();
        realm.a((x.a_2) r -> limit.setOpen(2));
        assertEquals(2, seen.size());
        Object counter = factory.b.get();
        Field counts = counter.getClass().getDeclaredField("a");
        counts.setAccessible(true);
        assertTrue(((Map<?, ?>) counts.get(counter)).isEmpty());
        realm.close();
        assertTrue(realm.isClosed());
    }
}
