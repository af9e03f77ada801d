/*
 * Stores one live-server login as a Realm row, holding the live uid, live token and Yunxin token;
 * liveUid is the primary key, so the store holds at most one row per liveUid.
 */
package com.zc.base.bean.relam;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored live-server session (one row per liveUid).
 */
public class Session extends RealmObject {
    @PrimaryKey
    private String liveUid;
    private String liveToken;
    private String yunxinToken;

    public String getLiveUid() {
        return liveUid;
    }

    public void setLiveUid(String liveUid) {
        this.liveUid = liveUid;
    }

    /**
     * HomePresenter reads this token from the first stored row to authorize each room-list
     * request.
     */
    public String getLiveToken() {
        return liveToken;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }

    /**
     * Like the other setters, this must run inside a Realm write transaction once the row is
     * managed.
     */
    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }
}
