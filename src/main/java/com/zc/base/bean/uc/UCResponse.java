/*
 * Carries a reply's code, message and payload, with T the payload type, as in
 * UCResponse<UCMobileLoginData>.
 */
package com.zc.base.bean.uc;

/**
 * User-center reply envelope: code 0 is success.
 */
public class UCResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Meaningful only when getCode() is 0.
     */
    public T getData() {
        return data;
    }
}
