package com.zc.base.bean.uc;

/**
 * User-center credentials and WeChat profile from a WeChat login; sex 1 male, 2 female.
 */
public class UCWechatLoginData {
    private String uId;
    private String authkey;
    private String session;
    private String name;
    private int sex;
    private String hdImage;

    public String getUId() {
        return uId;
    }

    public String getAuthkey() {
        return authkey;
    }

    public String getSession() {
        return session;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getHdImage() {
        return hdImage;
    }
}
