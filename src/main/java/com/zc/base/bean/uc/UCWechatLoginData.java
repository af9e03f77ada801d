package com.zc.base.bean.uc;

/**
 * User-center credentials (as from an SMS-code login) and the WeChat profile from a WeChat login;
 * sex 1 male, 2 female.
 */
public class UCWechatLoginData extends UCMobileLoginData {
    private String name;
    /**
     * Because this is an int, a reply without sex reads as 0, which is neither 1 nor 2.
     */
    private int sex;
    private String hdImage;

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
