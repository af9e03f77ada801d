/*
 * Read-only holder for a created order, filled when the reply is deserialized.
 */
package com.zc.base.bean.pay;

/**
 * A created order: status 1 when created; amount in yuan.
 */
public class PayOrderBean {
    private int status;
    /**
     * float yuan cannot hold 0.1 exactly, so convert to fen with Math.round(amount * 100); for
     * example, 6.0f gives 600.
     */
    private float amount;
    private String app_order_id;
    private String product_id;
    private String product_name;

    public int getStatus() {
        return status;
    }

    public float getAmount() {
        return amount;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }
}
