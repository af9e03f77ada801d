/*
 * The transaction id sits at requestParam.transid; both levels stay null when the reply lacks
 * them.
 */
package com.zc.base.bean.recharge;

/**
 * Billing transaction opened for an order.
 */
public class AiBeiBean {
    private RequestParam requestParam;

    public RequestParam getRequestParam() {
        return requestParam;
    }

    public static class RequestParam {
        private String transid;

        public String getTransid() {
            return transid;
        }
    }
}
