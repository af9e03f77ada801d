package com.zc.base.data;

import com.zc.base.bean.relam.SDKSession;

import org.junit.Test;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DataStoreTest {

    private static SDKSession session(String uId, String autkey) {
        SDKSession session = new SDKSession();
        session.setUId(uId);
        session.setAutkey(autkey);
        return session;
    }

    @Test
    public void upsertsByKeyAndDeletesByField() {
        DataStore store = new DataStore();
        store.getRealm().a(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.b(session("1", "old"));
                realm.b(session("2", "other"));
                realm.b(session("1", "new"));
            }
        });
        assertEquals(2, store.findAll(SDKSession.class).size());
        assertEquals("new", store.findFirst(SDKSession.class).getAutkey());

        store.delete(SDKSession.class, "uId", "1");
        assertEquals("2", store.findFirst(SDKSession.class).getUId());
        store.deleteAll(SDKSession.class);
        assertNull(store.findFirst(SDKSession.class));
    }
}
