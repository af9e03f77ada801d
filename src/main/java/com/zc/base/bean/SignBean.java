package com.zc.base.bean;

import java.util.List;

/**
 * Sign-in state: status 1 when today's sign-in is open, the 7 daily awards and the days signed.
 */
public class SignBean {
    private int status;
    /**
     * Seven entries, one per day.
     */
    private List<Integer> awards;
    private int sign_num;

    public int getStatus() {
        return status;
    }

    public List<Integer> getAwards() {
        return awards;
    }

    public int getSign_num() {
        return sign_num;
    }
}
