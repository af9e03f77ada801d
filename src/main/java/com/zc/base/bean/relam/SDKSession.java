/*
 * Stores one user-center login as a Realm row, holding the user id, authkey and session; uId is
 * the primary key, so the store holds at most one row per uId.
 */
package com.zc.base.bean.relam;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored user-center session (one row per uId).
 */
public class SDKSession extends RealmObject {
    /**
     * Realm does not allow changing the primary key of a row that is already stored.
     */
    @PrimaryKey
    private String uId;
    private String autkey;
    private String session;

    public String getUId() {
        return uId;
    }

    /**
     * On a managed row, this and the other setters must run inside a Realm write transaction.
     */
    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getAutkey() {
        return autkey;
    }

    public void setAutkey(String autkey) {
        this.autkey = autkey;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
