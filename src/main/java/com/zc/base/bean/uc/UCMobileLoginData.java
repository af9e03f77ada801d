/*
 * Holds the user id, authkey and session from a login reply; the class has getters but no setters.
 */
package com.zc.base.bean.uc;

/**
 * User-center credentials from an SMS-code login.
 */
public class UCMobileLoginData {
    private String uId;
    private String authkey;
    private String session;

    public String getUId() {
        return uId;
    }

    public String getAuthkey() {
        return authkey;
    }

    public String getSession() {
        return session;
    }
}
