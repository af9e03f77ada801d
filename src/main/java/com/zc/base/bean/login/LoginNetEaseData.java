package com.zc.base.bean.login;

/**
 * Reply of the live login: live uid and token, and the chat (IM) token.
 */
public class LoginNetEaseData {
    private int status;
    private String token;
    private String uid;
    /**
     * The chat login token, separate from token used by the live API calls.
     */
    private String nimtoken;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getNimtoken() {
        return nimtoken;
    }
}
