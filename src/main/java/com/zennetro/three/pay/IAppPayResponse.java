/*
 * Callback for a payment outcome: numeric code, message and typed result.
 */
package com.zennetro.three.pay;

/**
 * 爱贝支付结果返回
 */

public abstract class IAppPayResponse<T> {

    public abstract void onResponse(int code, String msg, T result);
}
