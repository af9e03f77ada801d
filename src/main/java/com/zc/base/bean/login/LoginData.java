package com.zc.base.bean.login;

/**
 * Reply of the session login: the user-center uid with the token for the live login.
 */
public class LoginData {
    private int status;
    /**
     * Carried alongside uid; the two are different identifiers.
     */
    private String zcid;
    private String uid;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getZcid() {
        return zcid;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
